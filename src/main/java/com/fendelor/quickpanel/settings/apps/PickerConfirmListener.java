/*
 * Handles the picker's OK button by passing the adapter's selected components, in tap order, to
 * the task's callback when one is set.
 */
package com.fendelor.quickpanel.settings.apps;

import android.content.DialogInterface;

class PickerConfirmListener implements DialogInterface.OnClickListener {
    final AppPickerTask picker;
    final AppListAdapter adapter;

    PickerConfirmListener(AppPickerTask appPickerTask, AppListAdapter appListAdapter) {
        picker = appPickerTask;
        adapter = appListAdapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (picker.callback != null) {
            // The live selection list is handed over, not a copy.
            picker.callback.onAppsSelected(adapter.getSelectedApps());
        }
    }
}
