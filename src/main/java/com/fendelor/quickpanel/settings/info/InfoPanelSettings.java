/*
 * Configures the shared drag-sort list for the info panel by filling in its preset items,
 * preference key and default string.
 */
package com.fendelor.quickpanel.settings.info;

import com.fendelor.quickpanel.settings.common.DragSortListFragment;
import com.fendelor.quickpanel.settings.common.ItemPresets;

public final class InfoPanelSettings extends DragSortListFragment
{
    @Override
    protected void initParams()
    {
        defaultItems = ItemPresets.infoItems;
        prefKey = "InfoPanelItems";
        defaultValue = "0,1,2,3,6,7,9,";
    }
}
