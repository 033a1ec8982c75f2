/*
 * Tests the brightness panel built on its own, outside any window. Sliding the bar writes the
 * system brightness above a base of 30; below it the screen filter service dims the screen with an
 * overlay; ticking the auto box switches to automatic mode and resets the bar. A last test draws
 * the checkbox with native graphics to compare its two states.
 */
package com.fendelor.quickpanel.panel.brightness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendelor.quickpanel.Host;
import com.fendelor.quickpanel.R;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

public class BrightnessPanelTest extends Host {

    private static int setting(String name) {
        return Settings.System.getInt(app().getContentResolver(), name, -1);
    }

    @Test
    public void aSlideAtOrAboveTheBaseWritesTheSystemBrightness() throws Exception {
        BrightnessPanel panel = new BrightnessPanel(app());
        // Progress 130 is 100 steps above the base of 30, which the assertions expect as 100 % and
        // a system brightness of 255.
        slide((SeekBar) panel.findViewById(R.id.seek_bar), 30 + 100);
        // Polls for up to 200 × 10 ms before asserting, so a write that lands after slide returns
        // still passes.
        for (int i = 0; i < 200 && setting(Settings.System.SCREEN_BRIGHTNESS) != 255; i++) {
            Thread.sleep(10);
        }
        assertEquals(255, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals("100 %", ((TextView) panel.findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void belowTheBaseItDimsAndAutoLiftsTheBarBack() throws Exception {
        BrightnessPanel panel = new BrightnessPanel(app());
        SeekBar bar = (SeekBar) panel.findViewById(R.id.seek_bar);
        // Progress 10 is 20 below the base, which the next lines expect as filter level 20 and an
        // overlay alpha of 51, that is 20 % of 255, shifted into the colour's top byte.
        slide(bar, 10);
        ServiceController<ScreenFilterService> filter = runNextService(ScreenFilterService.class);
        assertEquals(20, ScreenFilterService.getFilterLevel());
        // The overlay is the only window, since this panel was never added to one.
        View overlay = windows().get(0);
        assertEquals(51 << 24, ((ColorDrawable) overlay.getBackground()).getColor());
        // The system brightness sits at its minimum, 0, while the filter dims further.
        assertEquals(0, setting(Settings.System.SCREEN_BRIGHTNESS));

        CheckBox auto = (CheckBox) ((ViewGroup) panel.findViewById(R.id.extra_frame)).getChildAt(0);
        // Ticking auto mode lifts the bar back to the base of 30, disables it and asks the filter
        // service to stop.
        auto.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(30, bar.getProgress());
        assertTrue(!bar.isEnabled());
        assertEquals(ScreenFilterService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // The stop request alone does not tear down the controller's service; destroy runs that
        // teardown, which the next lines expect to remove the overlay and reset the level to 0.
        filter.destroy();
        assertTrue(windows().isEmpty());
        assertEquals(0, ScreenFilterService.getFilterLevel());
    }

    @Test
    @GraphicsMode(NATIVE)
    public void theAutoBoxLooksOtherwiseTickedThanUnticked() {
        BrightnessPanel panel = new BrightnessPanel(app());
        CheckBox auto = (CheckBox) ((ViewGroup) panel.findViewById(R.id.extra_frame)).getChildAt(0);
        auto.setChecked(false);
        int unticked = centreOf(auto.getButtonDrawable());
        auto.setChecked(true);
        assertNotEquals(unticked, centreOf(auto.getButtonDrawable()));
    }

    private static int centreOf(Drawable drawable) {
        // Draws the drawable at 48 by 48 pixels and samples its centre pixel.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }
}
