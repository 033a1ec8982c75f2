/*
 * Writes the panel's targetBrightness to the system brightness setting, reading the value when it
 * runs rather than when it was created.
 */
package com.fendelor.quickpanel.panel.brightness;

import android.provider.Settings;

class BrightnessSaveTask implements Runnable {
    final BrightnessPanel panel;

    BrightnessSaveTask(BrightnessPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        Settings.System.putInt(panel.resolver,
                Settings.System.SCREEN_BRIGHTNESS, panel.targetBrightness);
    }
}
