/*
 * Copies a changed preference into the matching PanelPrefs field, using the same keys and defaults
 * as PanelPrefs' initial load; any other key is ignored.
 */
package com.fendelor.quickpanel;

import android.content.SharedPreferences;
import android.graphics.Color;

final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            case "PrimaryColor":
                PanelPrefs.primaryColor = sharedPreferences.getInt("PrimaryColor", Color.RED);
                break;
            case "BackgroundColor":
                PanelPrefs.backgroundColor = sharedPreferences.getInt("BackgroundColor", Color.WHITE);
                break;
            case "PanelSizeScale":
                // A stored string that isn't a number makes parseFloat throw NumberFormatException
                // inside this callback.
                PanelPrefs.panelSizeScale = Float.parseFloat(sharedPreferences.getString("PanelSizeScale", "1"));
                break;
        }
    }
}
