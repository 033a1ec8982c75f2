/*
 * Tests the info panel. Its rows follow the saved item list, battery broadcasts fill the level,
 * charging mark and temperature rows, a tap closes every window while a drag only moves the
 * window, and repeated CPU samples leave no growing count of open file descriptors.
 */
package com.fendelor.quickpanel.panel.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fendelor.quickpanel.Host;
import com.fendelor.quickpanel.PanelPrefs;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InfoPanelTest extends Host {

    /**
     * Shows only the info panel, so it is the first and only window; the items are saved first
     * because the panel reads them when shown.
     */
    private static InfoPanel showWith(String items) {
        PanelPrefs.getPrefs().edit().putString("InfoPanelItems", items).commit();
        InfoPanel.show();
        return (InfoPanel) windows().get(0);
    }

    private static TextView row(InfoPanel panel, int index) {
        // The rows are TextViews inside the panel's first child.
        return (TextView) ((ViewGroup) panel.getChildAt(0)).getChildAt(index);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void itsItemsDecideTheRows() {
        // Two items give two rows in the listed order; item 0 is the date in the yy/M/dd E
        // pattern.
        InfoPanel panel = showWith("0,5,");
        assertEquals(2, ((ViewGroup) panel.getChildAt(0)).getChildCount());
        assertEquals(new SimpleDateFormat("yy/M/dd E").format(new Date()), row(panel, 0).getText().toString());
    }

    @Test
    public void aBatteryBroadcastGivesLevelChargingMarkAndTemperature() {
        InfoPanel panel = showWith("2,3,");
        // The temperature extra is in tenths of a degree: 315 gives 31.5 ℃.
        app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80)
                .putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING).putExtra("temperature", 315));
        idle();
        assertEquals("80 %", row(panel, 0).getText().toString());
        // Index 2 is the right-hand compound drawable, where the charging mark goes.
        assertNotNull(row(panel, 0).getCompoundDrawables()[2]);
        assertEquals("31.5 ℃", row(panel, 1).getText().toString());

        app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 81)
                .putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle();
        assertNull(row(panel, 0).getCompoundDrawables()[2]);
    }

    @Test
    public void aTapClosesThePanel() {
        launch();
        InfoPanel panel = window(InfoPanel.class);
        touch(panel, MotionEvent.ACTION_DOWN, 10, 10);
        touch(panel, MotionEvent.ACTION_UP, 10, 10);
        // A tap without movement closes the info panel and every other window the launch added.
        assertTrue(windows().isEmpty());
    }

    @Test
    public void aDragMovesItWithoutClosing() {
        InfoPanel panel = showWith("0,");
        touch(panel, MotionEvent.ACTION_DOWN, 10, 10);
        // Moved by 100 in x and 200 in y; the assertion checks the window's x moved by the same
        // 100.
        touch(panel, MotionEvent.ACTION_MOVE, 110, 210);
        touch(panel, MotionEvent.ACTION_UP, 110, 210);
        assertEquals(1, windows().size());
        assertEquals(100, ((WindowManager.LayoutParams) panel.getLayoutParams()).x);
    }

    @Test
    public void theCpuUsageSamplesLeaveNoFileOpen() {
        // Counts this process's open descriptors through /proc, so it needs a host with that file
        // system.
        int open = new File("/proc/self/fd").list().length;
        for (int second = 0; second < 100; second++) {
            HardwareUtil.getCpuJiffies();
        }
        // 100 samples may leave at most 49 extra descriptors, so leaking one per sample fails.
        assertTrue(new File("/proc/self/fd").list().length < open + 50);
    }
}
