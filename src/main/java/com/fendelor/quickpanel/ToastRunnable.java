/*
 * Shows the given message as a long toast with the application context; Global.showToast posts it
 * to the main looper so it runs on the UI thread.
 */
package com.fendelor.quickpanel;

import android.widget.Toast;

final class ToastRunnable implements Runnable {

    final CharSequence message;

    ToastRunnable(CharSequence message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(Global.appContext, message, Toast.LENGTH_LONG).show();
    }
}
