/*
 * Appends the apps chosen in the picker to the fragment's list, then saves the whole list so the
 * stored preference matches what is shown.
 */
package com.fendelor.quickpanel.settings.apps;

import java.util.List;

class PickerResultListener implements AppSelectionCallback {
    final AppsSettingsFragment fragment;

    PickerResultListener(AppsSettingsFragment appsSettingsFragment) {
        fragment = appsSettingsFragment;
    }

    @Override
    public void onAppsSelected(List appsToAdd) {
        fragment.appAdapter.addApps(appsToAdd);
        fragment.saveApps(fragment.appAdapter.getApps());
    }
}
