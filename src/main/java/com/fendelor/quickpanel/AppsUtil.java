/*
 * Static helpers that look up an activity's icon and label through a lazily cached PackageManager,
 * and start either that activity or its package's system details screen as a new task from the
 * application context. Lookups fall back to a bundled placeholder icon or to the package name when
 * the component can't be found. Launches show a toast and return false when no activity handles
 * the intent. Every method reads Global's application context, so Global.onCreate must have run
 * first.
 */
package com.fendelor.quickpanel;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

public final class AppsUtil {

    /**
     * Filled on first use by getAppIcon or getAppLabel and shared by both afterwards.
     */
    private static PackageManager packageManager;

    public static Drawable getAppIcon(ComponentName component) {
        if (packageManager == null) {
            packageManager = Global.getAppContext().getPackageManager();
        }
        Drawable icon;
        try {
            icon = packageManager.getActivityIcon(component);
        } catch (PackageManager.NameNotFoundException e) {
            icon = Global.getAppContext().getResources().getDrawable(R.drawable.unknow_48dp);
        }

        return icon;
    }

    public static CharSequence getAppLabel(ComponentName component) {
        if (packageManager == null) {
            packageManager = Global.getAppContext().getPackageManager();
        }
        CharSequence title;
        try {
            ActivityInfo activityInfo = packageManager.getActivityInfo(component, 0);
            title = activityInfo.loadLabel(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            // An unresolvable component is labelled by its package name rather than left blank.
            title = component.getPackageName();
        }

        return title;
    }

    public static boolean launchApp(ComponentName component) {
        Log.d("AppsUtil", "launcherApp: " + component);
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
            // context, not from an Activity.
            Global.getAppContext().startActivity(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(component)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            Global.showToastResource(R.string.not_found_app);
            return false;
        }
    }

    public static boolean openAppSettings(ComponentName component) {
        try {
            Global.getAppContext().startActivity(
                    new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + component.getPackageName()))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            Global.showToastResource(R.string.not_found_app);
            return false;
        }
    }

}
