/*
 * Waits 300 ms, then posts the given notification again under the id the service passes to
 * startForeground, and swallows any failure, interruption included.
 */
package com.fendelor.quickpanel.panel.brightness;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

class ForegroundNotifier implements Runnable {
    final Notification notification;
    final ScreenFilterService service;

    ForegroundNotifier(ScreenFilterService service, Notification notification) {
        this.service = service;
        this.notification = notification;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(300);
            NotificationManager manager = (NotificationManager)
                    service.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id matches the one used in startForeground, so this replaces that notification
            // instead of adding a second one.
            manager.notify(312903, notification);
        } catch (Exception ignore) {
        }
    }
}
