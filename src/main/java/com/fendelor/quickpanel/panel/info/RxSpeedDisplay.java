/*
 * Shows the monitor's KB/s speed as whole KB/s below 1024, otherwise as MB/s with two decimals;
 * for example, 2048 displays as 2.00 MB/s.
 */
package com.fendelor.quickpanel.panel.info;

class RxSpeedDisplay implements Runnable {

    final RxSpeedMonitor monitor;

    RxSpeedDisplay(RxSpeedMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        if (monitor.speed < 1024) {
            monitor.speedView.setText(String.format("%4.0f KB/s", monitor.speed));
        } else {
            monitor.speedView.setText(String.format("%.2f MB/s", monitor.speed / 1024));
        }
    }
}
