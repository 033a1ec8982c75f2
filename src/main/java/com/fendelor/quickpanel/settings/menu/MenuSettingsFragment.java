/*
 * Configures the drag-sort list for the menu panel. It also intercepts clicks: the item with id 1
 * shows a toast hint instead of changing, and every other click goes to the base handler.
 */
package com.fendelor.quickpanel.settings.menu;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.settings.common.DragSortListFragment;
import com.fendelor.quickpanel.settings.common.ItemPresets;

public final class MenuSettingsFragment extends DragSortListFragment
{
    @Override
    protected void initParams()
    {
        defaultItems = ItemPresets.actionItems;
        prefKey = "MenuPanelItems";
        // The default is a comma-separated string in which every entry, the last included, ends
        // with a comma.
        defaultValue = "0,1,2,";
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id)
    {
        Log.d("MenuSettingsFragment", "onItemClick position = " + position + ", id = " + id);
        // the item with id 1 cannot be toggled; show a hint instead
        if (id == 1L)
        {
            // Because super is not called on this branch, the base click handling never runs for
            // this item.
            Global.showToastResource(R.string.item_not_closed);
        } else
        {
            super.onItemClick(parent, view, position, id);
        }
    }

}
