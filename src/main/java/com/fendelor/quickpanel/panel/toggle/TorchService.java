/*
 * Lights the camera flash in torch mode for as long as the service runs, in the foreground with a
 * notification whose tap stops it. camera, running and stopCallback are static and shared with the
 * toggle tasks, which read running and register the callback. A normal start opens the first
 * camera whose flash supports torch, points its preview at an off-screen texture, sets torch mode
 * and starts the preview. A start with the stop action, or finding no usable camera, calls
 * stopSelf. onDestroy then runs the callback, stops the preview, releases the camera and clears
 * running.
 */
package com.fendelor.quickpanel.panel.toggle;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.panel.base.ActionCallback;

import java.io.IOException;
import java.util.List;

public final class TorchService extends Service {
	private static Camera camera;
	private static boolean running;
	private static ActionCallback stopCallback;

	public static void setStopCallback(ActionCallback stopCallback) {
		TorchService.stopCallback = stopCallback;
	}

	public static boolean isRunning() {
		return running;
	}

	/**
	 * A camera qualifies only if its supported flash modes include FLASH_MODE_TORCH. A null list,
	 * meaning no flash, gives false.
	 */
	private boolean supportsTorch(Camera camera) {
		boolean found = false;
		List<String> flashModes = camera.getParameters()
				.getSupportedFlashModes();
		// Cameras without a flash report no flash modes at all.
		if (flashModes == null)
			return false;
		for (String supported : flashModes) {
			if (supported.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
				found = true;
				break;
			}
		}
		return found;
	}

	public static void clearStopCallback() {
		TorchService.stopCallback = null;
	}

	// Returns the first camera that supports torch mode, or null if none does.
	private Camera openTorchCamera() {
		int cameraCount = Camera.getNumberOfCameras();
		Log.d("TorchService", "cameraCount = " + cameraCount);
		// Cameras are tried in index order. One without torch is released before the next index is
		// tried, and one whose open or check throws RuntimeException is skipped.
		for (int index = 0; index < cameraCount; index++) {
			try {
				Camera camera = Camera.open(index);
				if (supportsTorch(camera)) {
					Log.d("TorchService", "camera [" + index
							+ "] Supported Torch");
					return camera;
				}
				camera.release();
			} catch (RuntimeException ex) {
				// This camera can't be used; try the next one.
			}
		}
		return null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("TorchService", "onDestroy");
		// stopCallback is null once TogglePanel has detached, so no button is touched then.
		if (stopCallback != null)
			stopCallback.onAction();
		if (camera != null) {
			camera.stopPreview();
			camera.release();
		}
		running = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		Log.d("TorchService", "onStartCommand action = " + action);
		if (action != null
				&& action.equals("com.fendelor.quickpanel.TorchService.ACTION_STOP")) {
			stopSelf();
		} else {
			// A repeated start releases the earlier camera before opening one again.
			if (camera != null) {
				camera.release();
			}
			camera = openTorchCamera();
			if (camera == null) {
				// With no torch-capable camera, the user gets a short toast and the service stops,
				// with running still false.
				Toast.makeText(this, getString(R.string.not_support_torch),
						Toast.LENGTH_SHORT).show();
				stopSelf();
			} else {
				try {
					// SurfaceTexture(0) gives the preview an off-screen target, so startPreview
					// needs no visible view. An IOException here is only logged, and setup
					// continues.
					camera.setPreviewTexture(new SurfaceTexture(0));
				} catch (IOException e) {
					Log.e("TorchService", "Camera setPreviewTexture Exception: "
							+ e);
				}
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				camera.startPreview();
				Intent stopIntent = new Intent(this, TorchService.class);
				stopIntent.setAction("com.fendelor.quickpanel.TorchService.ACTION_STOP");
				// 312902 is both the request code and the notification id. It differs from
				// KeepScreenOnService's 312901, so the two notifications do not replace each
				// other.
				PendingIntent pendingIntent = PendingIntent.getService(this,
						312902, stopIntent,
						PendingIntent.FLAG_ONE_SHOT);
				startForeground(
						312902,
						new NotificationCompat.Builder(getApplicationContext())
								.setSmallIcon(R.drawable.ic_launcher)
								.setTicker(getString(R.string.torch_message))
								.setContentTitle(getString(R.string.app_name))
								.setContentText(getString(R.string.torch_message))
								.setContentIntent(pendingIntent).build());
				running = true;
			}
		}
		// START_NOT_STICKY means a killed service is not restarted, so the torch does not come
		// back on by itself.
		return START_NOT_STICKY;
	}
}
