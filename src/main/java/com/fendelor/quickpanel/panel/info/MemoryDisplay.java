/*
 * Runnable that shows the monitor's available memory figure in its view, formatted by the panel.
 */
package com.fendelor.quickpanel.panel.info;

class MemoryDisplay implements Runnable {

    final MemoryMonitor monitor;

    MemoryDisplay(MemoryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.memoryView.setText(monitor.panel.formatBytes(monitor.memoryInfo.availMem));
    }
}
