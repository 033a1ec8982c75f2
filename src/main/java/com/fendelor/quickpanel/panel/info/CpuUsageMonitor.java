/*
 * Computes CPU usage from the change in jiffy counters between consecutive runs and posts the
 * formatted result for display. The first run only stores a baseline, so text stays unset and
 * nothing is posted until the second run.
 */
package com.fendelor.quickpanel.panel.info;

import android.widget.TextView;

class CpuUsageMonitor implements Runnable {

    long[] previousStats;

    String text;

    Runnable displayTask;

    final InfoPanel panel;
    final TextView view;

    int cpuCount;

    CpuUsageMonitor(InfoPanel panel, TextView view) {
        this.panel = panel;
        this.view = view;
        this.cpuCount = HardwareUtil.getCpuCount();
        this.displayTask = new CpuUsageDisplay(this);
    }

    public void run() {
        if (previousStats == null) {
            previousStats = HardwareUtil.getCpuJiffies();
        } else {
            long[] currentStats = HardwareUtil.getCpuJiffies();
            // Index 0 is used as busy jiffies and index 1 as total jiffies; for example, deltas of
            // 30 and 120 give 25 %.
            float usage = (float) (currentStats[0] - previousStats[0]) / (currentStats[1] - previousStats[1]) * 100f;
            text = String.format("[%d]%3d %%", HardwareUtil.getActiveCoreCount(cpuCount), (int) usage);
            panel.handler.post(displayTask);
            previousStats = currentStats;
        }
    }
}
