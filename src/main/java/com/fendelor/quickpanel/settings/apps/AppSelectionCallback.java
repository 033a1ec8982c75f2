/*
 * Receives the list of components the user picked in the app picker.
 */
package com.fendelor.quickpanel.settings.apps;

import java.util.List;

public interface AppSelectionCallback {
    public void onAppsSelected(List apps);
}
