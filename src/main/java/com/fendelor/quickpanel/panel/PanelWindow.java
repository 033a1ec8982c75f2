package com.fendelor.quickpanel.panel;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.fendelor.quickpanel.Global;

/**
 * The overlay window across the bottom of the screen that holds the one PanelLayout.
 */
public final class PanelWindow {

    /**
     * The one panel view. It is null exactly while no panel window is added.
     */
    private static PanelLayout instance;

    public static void show() {
        // A second show while the panel is shown adds no second window.
        if (instance == null) {
            instance = new PanelLayout(Global.getAppContext());
            // FLAG_NOT_FOCUSABLE lets input keep going to the app underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
            // With WRAP_CONTENT height, the panel hugs the bottom edge and is as tall as its
            // content.
            params.gravity = Gravity.BOTTOM;
            Global.getWindowManager().addView(instance, params);
        }
    }

    public static void hide() {
        if (instance != null) {
            Global.getWindowManager().removeView(instance);
            // Cleared so that the next show builds a new layout, which reads the preferences
            // again.
            instance = null;
        }
    }

    /**
     * Measured against the screen's width, so it is right before the first layout pass; 0 while
     * hidden.
     */
    public static int getPanelHeight() {
        if (instance == null) {
            return 0;
        }
        // Only the width is fixed and the content sets the height, matching the window's
        // MATCH_PARENT by WRAP_CONTENT.
        instance.measure(View.MeasureSpec.makeMeasureSpec(Global.screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return instance.getMeasuredHeight();
    }
}
