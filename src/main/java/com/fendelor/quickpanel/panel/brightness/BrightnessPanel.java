/*
 * Controls screen brightness with one seek bar whose scale reaches below zero. The top 100 steps
 * set the system brightness, and the baseProgress steps under zero dim the screen further through
 * a ScreenFilterService overlay. A user drag at or above zero stops the overlay and hands the
 * value to a single background thread that writes it to system settings, cancelling the previous
 * write. A checkbox switches the system between automatic and manual brightness and disables the
 * bar while automatic is on.
 */
package com.fendelor.quickpanel.panel.brightness;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.panel.base.SeekBarPanel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BrightnessPanel extends SeekBarPanel implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set on the main thread and read by BrightnessSaveTask on the worker thread, which is why it
     * is package-private.
     */
    int targetBrightness;
    private int baseProgress;
    private SeekBar brightnessBar;

    /**
     * The same runnable is submitted for every write, and it reads targetBrightness only when it
     * runs.
     */
    private Runnable saveRunnable = new BrightnessSaveTask(this);

    private static ExecutorService workExecutor;
    /**
     * The most recently submitted write, kept so that the next drag can cancel it.
     */
    private Future pendingTask;
    ContentResolver resolver;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This shifts the raw position so that zero is the lowest system brightness. With
        // baseProgress 30 and the bar at 10, progress is -20, which shows as "-20 %" and becomes
        // filter level 20.
        progress -= baseProgress;
        setValueText(String.format("%d %%", progress));
        // Programmatic changes only refresh the label and never write settings or touch the
        // filter.
        if (!fromUser) {
            return;
        }
        if (progress >= 0) {
            ScreenFilterService.stopFilter();
            // Maps 0..100 onto the 0..255 settings range, so 50 gives (int) 127.5 = 127.
            targetBrightness = (int) (progress * 2.55f);
            // Only the newest value matters, so the previous write is cancelled if it has not run
            // yet and interrupted if it is running.
            if (pendingTask != null) {
                pendingTask.cancel(true);
            }
            pendingTask = getWorkService().submit(saveRunnable);
        } else {
            // Math.abs turns a position of -20 into filter level 20.
            ScreenFilterService.startFilter(Math.abs(progress));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean auto) {
        brightnessBar.setEnabled(!auto);
        int mode = auto ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode);

        // Switching to automatic while the bar is in the filtered range removes the overlay and
        // moves the thumb to 0 %. That setProgress reports fromUser false, so nothing is written.
        if (auto && brightnessBar.getProgress() < baseProgress) {
            ScreenFilterService.stopFilter();
            brightnessBar.setProgress(baseProgress);
        }
    }

    public BrightnessPanel(Context context) {
        super(context);

        resolver = context.getContentResolver();

        // The number of filter steps below zero, 30 when the preference is unset.
        baseProgress = PanelPrefs.getPrefs().getInt("BrightnessPanelItems", 30);

        brightnessBar = getSeekBar();
        // An active filter means the thumb belongs below zero, so level 20 places it at
        // baseProgress - 20.
        int filterLevel = ScreenFilterService.getFilterLevel();
        if (filterLevel != 0) {
            filterLevel = -filterLevel;
        } else {
            int brightness = Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS, 0);
            // Otherwise the 0..255 setting is converted back to a percentage, so 128 gives (int)
            // 50.19 = 50.
            filterLevel = (int) (brightness / 2.55f);
        }
        // The range is baseProgress filter steps plus 100 brightness steps.
        brightnessBar.setMax(baseProgress + 100);
        // The seek bar listener is already registered, so this call fills in the label through
        // onProgressChanged.
        brightnessBar.setProgress(baseProgress + filterLevel);

        CheckBox autoCheckBox = new CheckBox(context);
        Drawable tint = Global.getTintedDrawable(R.drawable.check_box_material, PanelPrefs.getPrimaryColor());
        autoCheckBox.setButtonDrawable(tint);
        autoCheckBox.setText(R.string.auto);
        autoCheckBox.setTextColor(PanelPrefs.getPrimaryColor());
        autoCheckBox.setOnCheckedChangeListener(this);

        int mode = Settings.System.getInt(resolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // The listener is attached before this call. When the system is automatic,
        // setChecked(true) fires onCheckedChanged, which disables the bar and writes the mode
        // again. Manual mode leaves the box unchecked and fires nothing.
        autoCheckBox.setChecked(mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        setExtraWidget(autoCheckBox);
    }

    /**
     * A single thread, created on first use and shared by every panel, keeps brightness writes in
     * order.
     */
    private ExecutorService getWorkService() {
        if (workExecutor == null) {
            workExecutor = Executors.newSingleThreadExecutor();
        }
        return workExecutor;
    }
}
