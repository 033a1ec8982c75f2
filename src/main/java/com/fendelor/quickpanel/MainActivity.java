/*
 * Launcher entry activity that starts the panel service and then finishes at once, so it never
 * stays on screen.
 */
package com.fendelor.quickpanel;

import android.app.Activity;
import android.os.Bundle;

import com.fendelor.quickpanel.panel.PanelService;

public final class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PanelService.start();
        finish(); // stop showing this Activity
    }
}
