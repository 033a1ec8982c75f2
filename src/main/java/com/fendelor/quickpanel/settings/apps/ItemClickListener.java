/*
 * Answers a tap on any saved app row by showing the sliding_to_delete string as a toast; tapping
 * leaves the list unchanged.
 */
package com.fendelor.quickpanel.settings.apps;

import android.view.View;
import android.widget.AdapterView;

import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final AppsSettingsFragment fragment;

    ItemClickListener(AppsSettingsFragment appsSettingsFragment) {
        fragment = appsSettingsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        Global.showToastResource( R.string.sliding_to_delete );
    }
}
