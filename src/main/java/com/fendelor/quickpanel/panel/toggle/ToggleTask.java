/*
 * Flips one toggle in the background, then shows the resulting icon on the button that was
 * clicked. The constructor records the button's id and enlarges the button to 1.15 as press
 * feedback. doInBackground reads the current state, asks for the opposite and takes the setter's
 * return value as the new state. onPostExecute, on the UI thread, sets the icon and restores the
 * scale. If the button's id changed in the meantime, the result is dropped and ToggleAdapter's
 * next bind resets the scale.
 */
package com.fendelor.quickpanel.panel.toggle;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageButton;

import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;

final class ToggleTask extends AsyncTask {
	private final ImageButton button;
	private final int buttonId;

	public ToggleTask(ImageButton imageButton) {
		button = imageButton;
		// Ids are adapter positions, so this snapshot is what showIcon compares against later.
		buttonId = imageButton.getId();
		button.setScaleX(1.15f);
		button.setScaleY(1.15f);
	}

	private Drawable getIcon(int resId, boolean isEnable) {
		Drawable drawable = Global.getTintedDrawable(resId,
				PanelPrefs.getPrimaryColor());
		if (isEnable)
			drawable.setAlpha(255);
		else
			drawable.setAlpha(70);
		return drawable;
	}

	protected Drawable loadIcon(Integer... vargs) {
		boolean isEnable = false;
		int resId;
		// Example: with codes "0,1,2,..." a click at position 2 gives code 2. If Bluetooth reads
		// off, setBluetoothEnabled(true) is called, and its return value decides whether the icon
		// is opaque.
		switch (vargs[0]) {
		case 0:
			isEnable = !ToggleUtil.isWifiEnabled();
			// The icon follows whatever state the setter reports, not the value that was
			// requested.
			isEnable = ToggleUtil.setWifiEnabled(isEnable);
			resId = R.drawable.wifi_48dp;
			break;
		case 1:
			isEnable = !ToggleUtil.isMobileDataEnabled();
			isEnable = ToggleUtil.setMobileDataEnabled(isEnable);
			resId = R.drawable.mobile_data_45dp;
			break;
		case 2:
			isEnable = !ToggleUtil.isBluetoothEnabled();
			isEnable = ToggleUtil.setBluetoothEnabled(isEnable);
			resId = R.drawable.bluetooth_48dp;
			break;
		case 3:
			isEnable = !ToggleUtil.isAutoSyncEnabled();
			isEnable = ToggleUtil.setAutoSyncEnabled(isEnable);
			resId = R.drawable.sync_48dp;
			break;
		case 4:
			isEnable = !ToggleUtil.isHotspotEnabled();
			isEnable = ToggleUtil.setHotspotEnabled(isEnable);
			resId = R.drawable.wifi_share_48dp;
			break;
		case 5:
			isEnable = !ToggleUtil.isAutoRotateEnabled();
			isEnable = ToggleUtil.setAutoRotateEnabled(isEnable);
			resId = R.drawable.screen_rotation_48dp;
			break;
		case 6:
			// Keep-screen-on and torch read their state from the services' static running flags
			// rather than from ToggleUtil.
			isEnable = !KeepScreenOnService.isRunning();
			isEnable = ToggleUtil.setKeepScreenOn(isEnable);
			resId = R.drawable.keep_screen_on_48dp;
			break;
		case 7:
			isEnable = !TorchService.isRunning();
			isEnable = ToggleUtil.setTorchEnabled(isEnable);
			resId = R.drawable.torch_48dp;
			break;
		case 8:
			// cycleRingerMode returns the mode after cycling. It is shown the same way
			// IconLoadTask shows the current mode.
			switch (ToggleUtil.cycleRingerMode()) {
			case AudioManager.RINGER_MODE_VIBRATE:
				resId = R.drawable.ic_vibration_black_48dp;
				isEnable = true;
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				resId = R.drawable.ic_volume_up_black_48dp;
				isEnable = true;
				break;
			default:
				resId = R.drawable.ic_volume_off_black_48dp;
				break;
			}
			break;
		default:
			resId = R.drawable.unknow_48dp;
			break;
		}
		return getIcon(resId, isEnable);
	}

	protected void showIcon(Drawable drawable) {
		int curId = button.getId();
		if (curId != buttonId) {
			Log.d("ToggleTask", "not valid, skip set");
		} else {
			button.setImageDrawable(drawable);
			button.setScaleX(1f);
			button.setScaleY(1f);
		}
	}

	@Override
	protected Object doInBackground(Object[] vargs) {
		// The cast relies on a runtime Integer[]; ToggleAdapter.onClick passes one.
		return loadIcon((Integer[]) vargs);
	}

	@Override
	protected void onPostExecute(Object drawable) {
		showIcon((Drawable) drawable);
	}
}
