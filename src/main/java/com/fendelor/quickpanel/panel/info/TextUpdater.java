/*
 * The main-thread half of the clock item: it copies the time string that TimeUpdater last
 * formatted into its view.
 */
package com.fendelor.quickpanel.panel.info;

class TextUpdater implements Runnable {
    final TimeUpdater updater;

    TextUpdater(TimeUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.view.setText(updater.formattedTime);
    }
}
