/*
 * Works out, off the UI thread, the icon that shows a toggle button's current state. The task is
 * built on a button, and its single argument is the item code that ToggleAdapter stored for that
 * position. loadIcon maps the code to an icon resource and reads the matching state, and getIcon
 * tints the icon with the panel's primary color. Active states get full opacity and inactive ones
 * are dimmed, so one resource serves both looks.
 */
package com.fendelor.quickpanel.panel.toggle;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.widget.ImageButton;

import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.panel.base.LoadDrawableTask;

final class IconLoadTask extends LoadDrawableTask {

	public IconLoadTask(ImageButton imageButton) {
		super(imageButton);
	}

	/**
	 * Alpha 255 of 255 is fully opaque for an active state, and 70 dims an inactive one; the stop
	 * callbacks and ToggleTask use the same levels.
	 */
	private Drawable getIcon(int resId, Boolean isEnable) {
		Drawable drawable = Global.getTintedDrawable(resId,
				PanelPrefs.getPrimaryColor());
		if (isEnable)
			drawable.setAlpha(255);
		else
			drawable.setAlpha(70);
		return drawable;
	}

	protected Drawable loadIcon(Object... vargs) {
		boolean isEnable = false;
		int resId;
		// Codes 0 to 8 are shared with ToggleAdapter and ToggleTask. Any other code gets the
		// placeholder icon, dimmed because isEnable keeps its false default.
		switch ((Integer) vargs[0]) {
		case 0:
			resId = R.drawable.wifi_48dp;
			isEnable = ToggleUtil.isWifiEnabled();
			break;
		case 1:
			resId = R.drawable.mobile_data_45dp;
			isEnable = ToggleUtil.isMobileDataEnabled();
			break;
		case 2:
			resId = R.drawable.bluetooth_48dp;
			isEnable = ToggleUtil.isBluetoothEnabled();
			break;
		case 3:
			resId = R.drawable.sync_48dp;
			isEnable = ToggleUtil.isAutoSyncEnabled();
			break;
		case 4:
			resId = R.drawable.wifi_share_48dp;
			isEnable = ToggleUtil.isHotspotEnabled();
			break;
		case 5:
			resId = R.drawable.screen_rotation_48dp;
			isEnable = ToggleUtil.isAutoRotateEnabled();
			break;
		// Registering the callback here lets the service dim this button's icon when it stops
		// later, for example from its notification. The service holds one static callback, so the
		// most recently bound button replaces any earlier one.
		case 6:
			KeepScreenOnService
					.setStopCallback(new KeepScreenOnCallback(this));
			resId = R.drawable.keep_screen_on_48dp;
			isEnable = KeepScreenOnService.isRunning();
			break;
		case 7:
			TorchService.setStopCallback(new TorchCallback(this));
			resId = R.drawable.torch_48dp;
			isEnable = TorchService.isRunning();
			break;
		case 8:
			// Vibrate and normal both count as active. Any other mode, such as silent, shows the
			// volume-off icon dimmed.
			switch (ToggleUtil.getRingerMode()) {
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

	@Override
	protected Object doInBackground(Object[] vargs) {
		return loadIcon(vargs);
	}
}
