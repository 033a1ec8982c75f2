/*
 * Configures the drag-sort list for the toggle panel; its default string is not in ascending
 * order, for example 8 comes before 3.
 */
package com.fendelor.quickpanel.settings.toggle;

import com.fendelor.quickpanel.settings.common.DragSortListFragment;
import com.fendelor.quickpanel.settings.common.ItemPresets;

public final class TogglePanelSettings extends DragSortListFragment
{
    @Override
    protected void initParams()
    {
        defaultItems = ItemPresets.toggleItems;
        prefKey = "TogglePanelItems";
        defaultValue = "0,1,2,8,3,5,6,7,4,";
    }
}
