/*
 * Dims the screen below the lowest system brightness by drawing a translucent black overlay in a
 * system window. Callers use startFilter and stopFilter. startFilter stores the level in a static
 * field and sends the matching alpha to onStartCommand, which creates the overlay on the first
 * start and only changes its color on later starts. onDestroy resets the level to 0 and removes
 * the overlay. While the overlay is up, the service runs in the foreground with a minimum-priority
 * notification.
 */
package com.fendelor.quickpanel.panel.brightness;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.fendelor.quickpanel.Global;

public final class ScreenFilterService extends Service {
    /**
     * Static, so panels can read the level without binding. It is at least 1 after startFilter and
     * 0 again once the service is destroyed.
     */
    private static int filterLevel;
    private View filterView;
    private WindowManager.LayoutParams filterParams;

    public static void stopFilter() {
        // The service is asked to stop only while a level is recorded.
        if (filterLevel > 0) {
            Context context = Global.getAppContext();
            context.stopService(new Intent(context, ScreenFilterService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only one dimension is stretched for each orientation: portrait adds the navigation bar
        // height to the height, and landscape adds it to the width.
        if (Global.isPortrait()) {
            filterParams.height = Global.screenHeight + Global.getNavigationBarHeight(true);
        } else {
            filterParams.width = Global.screenWidth + Global.getNavigationBarHeight(false);
        }
        Global.getWindowManager().updateViewLayout(filterView, filterParams);
    }

    public static void startFilter(int level) {
        // Levels below 1 are ignored, so level 0 never starts the service.
        if (level < 1) {
            return;
        }
        filterLevel = level;
        Context context = Global.getAppContext();
        Intent intent = new Intent(context, ScreenFilterService.class);
        // Converts the level to an alpha in the top byte with RGB left at 0, which is black. Level
        // 50 gives (int) 127.5 = 127, which is 0x7F000000.
        int alpha = (int) (filterLevel * 2.55f) << 24;
        intent.putExtra("filterColor", alpha);
        context.startService(intent);
    }

    public static int getFilterLevel() {
        return filterLevel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ScreenFilterService", "onDestroy");
        // Resetting here makes stopFilter and getFilterLevel treat the filter as off from now on.
        filterLevel = 0;
        if (filterView != null) {
            Global.getWindowManager().removeView(filterView);
            filterView = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra gives 0, which is fully transparent.
        int color = intent.getIntExtra("filterColor", 0);
        // With the overlay already showing, only its color changes and the window is not added
        // again.
        if (filterView != null) {
            filterView.setBackgroundColor(color);
            return START_NOT_STICKY;
        }
        // Brightness is set to 0 before the overlay is added, so the overlay darkens the screen on
        // top of the lowest system level.
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);

        // TYPE_SYSTEM_ERROR puts the overlay above ordinary windows. The not-focusable and
        // not-touchable flags let input pass to the windows beneath it.
        filterParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        filterParams.format = PixelFormat.TRANSLUCENT;
        filterParams.gravity = Gravity.TOP | Gravity.LEFT;
        filterParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                // 超过显示区域范围，使 NavigationBar 后面也被覆盖
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // This constructor leaves width and height at MATCH_PARENT, so only the one dimension set
        // here is enlarged.
        if (Global.isPortrait()) {
            filterParams.height = Global.screenHeight + Global.getNavigationBarHeight(true);
        } else {
            filterParams.width = Global.screenWidth + Global.getNavigationBarHeight(false);
        }
        Log.d("ScreenFilterService", "height = " + filterParams.height + ", width = " + filterParams.width);

        filterView = new View(this);
        filterView.setBackgroundColor(color);
        Global.getWindowManager().addView(filterView, filterParams);

        Notification notification = new NotificationCompat.Builder(getApplicationContext())
                .setPriority(Notification.PRIORITY_MIN)
                .build();
        // Keeps the service in the foreground while the overlay is shown. The same id is reused
        // when ForegroundNotifier posts the notification again.
        startForeground(312903, notification);

        // 延迟后再次发出同一通知
        new Thread(new ForegroundNotifier(this, notification)).start();
        // If the service is killed, the system does not recreate it, so the overlay has to be
        // requested again through startFilter.
        return START_NOT_STICKY;
    }
}
