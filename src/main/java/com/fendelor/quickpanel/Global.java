/*
 * Application subclass that stores the application context and its Resources in static fields when
 * the app is created, then serves them to the rest of the app. Through them it provides system bar
 * heights, dp conversion, dimensions scaled by the panel size preference, tinted drawables, toasts
 * and the window manager. Screen width and height are captured in onCreate and refreshed on every
 * configuration change, and isPortrait compares them. onCreate also queues a version-code save on
 * the background executor 500 ms later. Most static methods read resources or appContext, so they
 * need onCreate to have run.
 */
package com.fendelor.quickpanel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public final class Global extends Application {

    private static Resources resources;
    static Context appContext;

    private static WindowManager windowManager;
    public static int screenWidth;
    public static int screenHeight;

    // dimension /////////////////////////////////////

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own dimension by name; an id of 0 means the system defines none,
        // and the height stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId != 0)
            result = resources.getDimensionPixelSize(resourceId);

        return result;
    }

    public static int getNavigationBarHeight(boolean inPort) {
        // Landscape uses a separate system dimension, so the caller picks which one by
        // orientation.
        String RES_NAME = (inPort ? "navigation_bar_height" : "navigation_bar_height_landscape");
        int result = 0;
        int resourceId = resources.getIdentifier(RES_NAME, "dimen", "android");
        if (resourceId != 0)
            result = resources.getDimensionPixelSize(resourceId);

        return result;
    }

    public static int dpToPx(int dp) {
        // With a display density of 2.0, 24 dp becomes 48 px; the cast truncates any fractional
        // pixel.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    // resource /////////////////////////////////////

    public static int getScaledDimensionPixelSize(int id) {
        // A 40 px dimension with a scale of 1.5 yields 60; the first call also loads PanelPrefs,
        // which reads the app context.
        return Math.round(resources.getDimensionPixelSize(id) * PanelPrefs.getPanelSizeScale());
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Drawable getTintedDrawable(int id, int color) {
        Drawable drawable = resources.getDrawable(id);
        assert drawable != null;
        // A color of 0 leaves the drawable as loaded; otherwise mutate() gives it its own state,
        // so the filter doesn't recolor other drawables from the same resource.
        if (color != 0)
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        return drawable;
    }

    // others /////////////////////////////////////

    public static Tracker getAnalyticsTracker() {
        return GoogleAnalytics.getInstance(appContext).newTracker("UA-00000000-0");
    }

    public static WindowManager getWindowManager() {
        if (windowManager == null)
            windowManager = (WindowManager) appContext.getSystemService(WINDOW_SERVICE);
        return windowManager;
    }

    public static boolean isPortrait() {
        // A square screen counts as portrait.
        return screenWidth <= screenHeight;
    }

    private static void updateScreenSize() {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        Log.d("Global", "Screen Width, Height = " + screenWidth + ", " + screenHeight);
    }

    public static void showToast(CharSequence message) {
        // Posting to the main looper lets callers on the background executor thread show a toast.
        new Handler(appContext.getMainLooper()).post(new ToastRunnable(message));
    }

    public static void showToastResource(int id) {
        showToast(resources.getText(id));
    }

    private static void scheduleVersionCheck() {
        BackgroundExecutor.runDelayed(new VersionCodeSaver(), 500);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation swaps the display metrics, so the cached size must be refreshed here.
        updateScreenSize();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Global", "onCreate");
        // Set first because the resources lookup and the scheduled version check both read it.
        appContext = this;

        resources = appContext.getResources();
        updateScreenSize();
        scheduleVersionCheck();
    }
}
