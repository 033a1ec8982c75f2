package com.fendelor.quickpanel.panel.info;

import android.net.TrafficStats;
import android.widget.TextView;

class TxSpeedMonitor implements Runnable {

    long lastBytes; // remember for last updated traffic statistics
    long currentBytes; // remember for last updated traffic statistics

    float speed; // KB/s

    Runnable displayTask; // for display speed per KB

    final InfoPanel panel;
    final TextView speedView;

    TxSpeedMonitor(InfoPanel panel, TextView speedView) {
        this.panel = panel;
        this.speedView = speedView;
        this.displayTask = new TxSpeedDisplay(this);
    }

    @Override
    public void run() {
        // The first sample only records a baseline. Later runs report bytes since the previous
        // run, divided by 1024, so the value is KB per interval, e.g. 2,097,152 bytes gives 2048
        // and shows as "2.00 MB/s".
        currentBytes = TrafficStats.getTotalTxBytes();
        if (lastBytes == 0) {
            speed = 0;
            lastBytes = currentBytes;
        } else {
            // KB/s
            speed = (currentBytes - lastBytes) / 1024L;
            lastBytes = currentBytes;
        }
        // The view is updated on the panel handler, so this run may happen off that thread.
        panel.handler.post(displayTask);
    }
}
