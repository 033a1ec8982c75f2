/*
 * Fills up to two TextViews, one with battery level and charging state and one with temperature,
 * from the battery-changed broadcast. The first setter call creates a static instance and
 * registers it on the application context. Because that broadcast is sticky, the current state
 * arrives right after registration. unregister drops the instance, so the next setter call
 * registers a fresh receiver that has no views until they are set again.
 */
package com.fendelor.quickpanel.panel.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.widget.TextView;

import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;

/**
 * 电池状态广播接收器，回调在主线程中执行，不再使用时需取消注册以释放实例。
 */
public final class BatteryReceiver extends BroadcastReceiver {
    /**
     * Holds the only registered receiver, or null while none is registered.
     */
    private static BatteryReceiver instance;
    private TextView levelView;
    private TextView temperatureView;

    public static void unregister() {
        if (instance != null) {
            Global.getAppContext().unregisterReceiver(instance);
            instance = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each view is updated only if it has been set, so a receiver created for one view ignores
        // the other.
        if (levelView != null) {
            // A missing extra gives -1, which shows as "-1 %".
            levelView.setText(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) + " %");

            // Index 2 is the right-hand drawable, and its presence marks that the charging icon is
            // shown. The icon is therefore added or removed only when the charging state changes.
            Drawable d = levelView.getCompoundDrawables()[2];
            boolean isCharging = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING;
            if (isCharging && d == null) {
                d = context.getResources().getDrawable(R.drawable.charging_18dp);
                d.setColorFilter(PanelPrefs.getPrimaryColor(), PorterDuff.Mode.SRC_IN);

                // 充电图标与文字同大小
                int size = (int) levelView.getTextSize();
                d.setBounds(0, 0, size, size);
                // 充电标记放在电池图标的右边
                Drawable[] ds = levelView.getCompoundDrawables();
                // Keeps the left battery icon that InfoPanel set and clears the top and bottom
                // drawables.
                levelView.setCompoundDrawables(ds[0], null, d, null);
            } else if (!isCharging && d != null) {
                Drawable[] ds = levelView.getCompoundDrawables();
                levelView.setCompoundDrawables(ds[0], null, null, null);
            }
        }

        if (temperatureView != null) {
            // The extra is in tenths of a degree Celsius, so 312 becomes 31.2. A missing extra
            // becomes -0.1.
            float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10f;
            // The value "0" selects Celsius and any other value selects Fahrenheit. For example,
            // 31.2 °C gives 31.2 * 1.8 + 32 = 88.16, shown as "88.2 ℉".
            if (PanelPrefs.getPrefs().getString("TemperatureUnit", "0").equals("0")) {
                temperatureView.setText(temperature + " ℃");
            } else {
                temperature = temperature * 1.8f + 32;
                temperatureView.setText(String.format("%.1f ℉", temperature));
            }
        }
    }

    public static void setTemperatureView(TextView temperatureView) {
        getInstance().temperatureView = temperatureView;
    }

    public static void setLevelView(TextView levelView) {
        getInstance().levelView = levelView;
    }

    /**
     * Creates and registers the receiver lazily. Setters overwrite any view set earlier.
     */
    private static BatteryReceiver getInstance() {
        if (instance == null) {
            instance = new BatteryReceiver();
            Global.getAppContext().registerReceiver(instance,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        return instance;
    }
}
