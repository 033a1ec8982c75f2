/*
 * Runnable that copies the frequency monitor's latest text into its view when posted to a handler.
 */
package com.fendelor.quickpanel.panel.info;

class CpuFreqDisplay implements Runnable {

    final CpuFreqMonitor monitor;

    CpuFreqDisplay(CpuFreqMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.view.setText(monitor.text);
    }
}
