/*
 * Holds the panel's primary color, background color and size scale. They are read from a private
 * preferences file when the class is first loaded, and a registered PrefsChangeListener keeps them
 * current by writing the package-private fields. Loading the class reads Global's context, so it
 * must happen after Global.onCreate.
 */
package com.fendelor.quickpanel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public final class PanelPrefs {

    private static SharedPreferences prefs;

    static int primaryColor;
    static int backgroundColor;
    static float panelSizeScale;

    private static int defaultSentinel;

    /**
     * Kept in a static field because SharedPreferences holds its listeners only weakly, so an
     * unreferenced listener could be collected.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener prefsChangeListener;

    static {
        prefs = Global.getAppContext().getSharedPreferences("QuickPanel.pref",
                Context.MODE_PRIVATE);

        primaryColor = prefs.getInt("PrimaryColor", Color.RED);
        backgroundColor = prefs.getInt("BackgroundColor", Color.WHITE);
        // The scale is stored as a string and parsed; the default "1" means unscaled.
        panelSizeScale = Float.parseFloat(getPrefs().getString("PanelSizeScale", "1"));

        defaultSentinel = -1;
        prefsChangeListener = new PrefsChangeListener();

        prefs.registerOnSharedPreferenceChangeListener(prefsChangeListener);
        // Forces full opacity on the loaded background color, so 0x00336699 becomes 0xFF336699.
        backgroundColor |= 0xFF000000;
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static int getBackgroundColor() {
        return backgroundColor;
    }

    public static float getPanelSizeScale() {
        return panelSizeScale;
    }
}
