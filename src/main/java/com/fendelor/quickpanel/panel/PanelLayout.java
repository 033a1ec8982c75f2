package com.fendelor.quickpanel.panel;

import android.content.Context;
import android.widget.LinearLayout;

import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.panel.apps.AppsPanel;
import com.fendelor.quickpanel.panel.brightness.BrightnessPanel;
import com.fendelor.quickpanel.panel.toggle.TogglePanel;
import com.fendelor.quickpanel.panel.volume.VolumePanel;

/**
 * The panel itself: toggles, brightness, volume and apps, one below the other.
 */
public final class PanelLayout extends LinearLayout {

    /**
     * The children stack top to bottom in this order, and the apps row is child 3. AppsPanelTest
     * depends on that index.
     */
    PanelLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(PanelPrefs.getBackgroundColor());
        addView(new TogglePanel(context));
        addView(new BrightnessPanel(context));
        addView(new VolumePanel(context));
        addView(new AppsPanel(context));
    }

    /**
     * Offset from the screen's bottom of the windows that sit on the panel's top edge.
     */
    public static int getYOffset() {
        // The panel window is pinned to the screen's bottom, so its height is this offset. It is 0
        // while the panel is hidden.
        return PanelWindow.getPanelHeight();
    }
}
