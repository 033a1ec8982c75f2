/*
 * Reads this app's own version code from the package manager and stores it under LastVersionCode
 * in the panel preferences. It returns without saving if the package can't be found, and Global
 * schedules it on the background thread shortly after startup.
 */
package com.fendelor.quickpanel;

import android.content.pm.PackageManager;
import android.util.Log;

final class VersionCodeSaver implements Runnable {

    @Override
    public void run() {
        int vc;
        try {
            vc = Global.getAppContext().getPackageManager().getPackageInfo(
                    Global.getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        Log.d("Global", "versionCode = " + vc);
        // apply() commits the edit asynchronously, so this background task doesn't wait for the
        // disk write.
        PanelPrefs.getPrefs().edit().putInt("LastVersionCode", vc).apply();
    }
}
