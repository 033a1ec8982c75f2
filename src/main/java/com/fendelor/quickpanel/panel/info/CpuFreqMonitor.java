/*
 * Samples the highest core frequency and formats it as MHz below 1000, or as GHz with one decimal
 * otherwise. It then posts a display task to the panel's handler, which copies the text into the
 * view.
 */
package com.fendelor.quickpanel.panel.info;

import android.widget.TextView;

class CpuFreqMonitor implements Runnable {

    String text;

    Runnable displayTask;

    final InfoPanel panel;
    final TextView view;

    int cpuCount;

    CpuFreqMonitor(InfoPanel panel, TextView view) {
        this.panel = panel;
        this.view = view;
        this.cpuCount = HardwareUtil.getCpuCount();
        this.displayTask = new CpuFreqDisplay(this);
    }

    public void run() {
        int freq = HardwareUtil.getMaxCoreFreq(cpuCount);
        if (freq < 1000) {
            text = freq + " MHz";
        } else {
            // For example, 2400 becomes 2400 / 1000 = 2.4, shown as "2.4 GHz".
            text = String.format("%.1f GHz", freq / 1000f);
        }
        panel.handler.post(displayTask);
    }
}
