/*
 * Refreshes one reused MemoryInfo from the activity manager on each run, then posts a display task
 * to the panel's handler to show the available memory. The info object is filled in place, so the
 * display reads whatever the latest run stored.
 */
package com.fendelor.quickpanel.panel.info;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.TextView;

class MemoryMonitor implements Runnable {

    Runnable displayTask;

    ActivityManager activityManager;
    ActivityManager.MemoryInfo memoryInfo;

    final InfoPanel panel;
    final TextView memoryView;

    MemoryMonitor(InfoPanel panel, TextView memoryView) {
        this.panel = panel;
        this.memoryView = memoryView;
        this.activityManager = (ActivityManager) panel.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        this.memoryInfo = new ActivityManager.MemoryInfo();
        this.displayTask = new MemoryDisplay(this);
    }

    @Override
    public void run() {
        activityManager.getMemoryInfo(memoryInfo);
        panel.handler.post(displayTask);
    }
}
