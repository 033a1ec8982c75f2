/*
 * Runnable that writes the usage monitor's last formatted text into its view; the monitor posts it
 * after each sample.
 */
package com.fendelor.quickpanel.panel.info;

class CpuUsageDisplay implements Runnable {

    final CpuUsageMonitor monitor;

    CpuUsageDisplay(CpuUsageMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.view.setText(monitor.text);
    }
}
