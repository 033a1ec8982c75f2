/*
 * Keeps the screen awake by attaching a 1x1 overlay view with keep-screen-on set, and runs in the
 * foreground while the overlay is attached. The static running flag and stopCallback are shared
 * with the toggle tasks: IconLoadTask reads running and registers the callback, and ToggleTask
 * reads running before toggling. A start command carrying the stop action, as sent by tapping the
 * notification, calls stopSelf. onDestroy then runs the callback, removes the overlay and clears
 * running.
 */
package com.fendelor.quickpanel.panel.toggle;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.panel.base.ActionCallback;

public final class KeepScreenOnService extends Service {
	private View overlayView;
	private static boolean running;
	private static ActionCallback stopCallback;

	public static void setStopCallback(ActionCallback stopCallback) {
		KeepScreenOnService.stopCallback = stopCallback;
	}

	public static boolean isRunning() {
		return running;
	}

	public static void clearStopCallback() {
		KeepScreenOnService.stopCallback = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("KeepScreenOnService", "onDestroy");
		// stopCallback is null after TogglePanel detaches, so no button is touched then.
		if (stopCallback != null)
			stopCallback.onAction();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.removeView(overlayView);
		running = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		Log.d("KeepScreenOnService", "onStartCommand action = " + action);
		if (action != null
				&& action.equals("com.fendelor.quickpanel.KeepScreenOnService.ACTION_STOP")) {
			// Stopping leads to onDestroy, which does all the teardown; nothing is removed here.
			stopSelf();
		} else {
			// A 1x1 overlay view holding the screen on.
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.TYPE_PHONE);
			// Not focusable and not touchable, so the overlay never takes key focus or touches
			// from whatever is underneath.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			layoutParams.width = 1;
			layoutParams.height = 1;
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			overlayView = new View(this);
			overlayView.setKeepScreenOn(true);
			((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.addView(overlayView, layoutParams);
			Intent stopIntent = new Intent(this, KeepScreenOnService.class);
			stopIntent.setAction("com.fendelor.quickpanel.KeepScreenOnService.ACTION_STOP");
			// 312901 serves as both the PendingIntent request code and the notification id.
			// FLAG_ONE_SHOT lets the stop intent fire once.
			PendingIntent pendingIntent = PendingIntent.getService(this,
					312901, stopIntent,
					PendingIntent.FLAG_ONE_SHOT);
			startForeground(
					312901,
					new NotificationCompat.Builder(getApplicationContext())
							.setSmallIcon(R.drawable.ic_launcher)
							.setTicker(
									getString(R.string.keep_screen_on_message))
							.setContentTitle(getString(R.string.app_name))
							.setContentText(getString(R.string.keep_screen_on_message))
							.setContentIntent(pendingIntent).build());
			running = true;
		}
		// START_NOT_STICKY means a killed service is not recreated; in a new process the static
		// running flag starts false.
		return START_NOT_STICKY;
	}
}
