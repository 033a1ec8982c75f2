/*
 * Wraps the platform calls behind each toggle. Getters read the current state from the system
 * services, and setters try the change and report the resulting state, logging and falling back to
 * !enabled when the system refuses or throws. Wi-Fi, Bluetooth, hotspot and auto-rotate go by the
 * boolean the platform returns, while mobile data and auto-sync count any call that returns
 * without a SecurityException as taken. Keep screen on and torch are driven by starting their
 * services, and the ringer steps through three modes.
 */
package com.fendelor.quickpanel.panel.toggle;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fendelor.quickpanel.Global;

/**
 * Reads and flips the toggles through the platform. Each setter returns the state the toggle is in
 * afterwards: the requested one when the system takes the change, else the old one.
 */
final class ToggleUtil {

	private static WifiManager getWifiManager() {
		return (WifiManager) Global.getAppContext().getSystemService(Context.WIFI_SERVICE);
	}

	private static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) Global.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static AudioManager getAudioManager() {
		return (AudioManager) Global.getAppContext().getSystemService(Context.AUDIO_SERVICE);
	}

	static boolean isWifiEnabled() {
		return getWifiManager().isWifiEnabled();
	}

	static boolean setWifiEnabled(boolean enabled) {
		try {
			// setWifiEnabled returns false when the system declines the change, which falls
			// through to !enabled.
			if (getWifiManager().setWifiEnabled(enabled))
				return enabled;
		} catch (SecurityException e) {
			Log.e("ToggleUtil", "setWifiEnabled: " + e);
		}
		return !enabled;
	}

	static boolean isMobileDataEnabled() {
		return getTelephonyManager().isDataEnabled();
	}

	static boolean setMobileDataEnabled(boolean enabled) {
		try {
			getTelephonyManager().setDataEnabled(enabled);
			return enabled;
		} catch (SecurityException e) {
			Log.e("ToggleUtil", "setDataEnabled: " + e);
			return !enabled;
		}
	}

	static boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A device without Bluetooth has no default adapter, so it reads as off.
		return adapter != null && adapter.isEnabled();
	}

	static boolean setBluetoothEnabled(boolean enabled) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		try {
			// enable() and disable() only report whether the change was started, so true here
			// means the request was accepted, not that the radio has already switched.
			if (adapter != null && (enabled ? adapter.enable() : adapter.disable()))
				return enabled;
		} catch (SecurityException e) {
			Log.e("ToggleUtil", "setBluetoothEnabled: " + e);
		}
		return !enabled;
	}

	static boolean isAutoSyncEnabled() {
		return ContentResolver.getMasterSyncAutomatically();
	}

	static boolean setAutoSyncEnabled(boolean enabled) {
		try {
			ContentResolver.setMasterSyncAutomatically(enabled);
			return enabled;
		} catch (SecurityException e) {
			Log.e("ToggleUtil", "setMasterSyncAutomatically: " + e);
			return !enabled;
		}
	}

	// The Wi-Fi AP calls are hidden, so they are looked up by reflection; a system without them
	// throws, and the hotspot then reads as off and refuses every change.
	static boolean isHotspotEnabled() {
		try {
			return (Boolean) WifiManager.class.getMethod("isWifiApEnabled").invoke(getWifiManager());
		} catch (Exception e) {
			return false;
		}
	}

	static boolean setHotspotEnabled(boolean enabled) {
		try {
			Object taken = WifiManager.class.getMethod("setWifiApEnabled",
					WifiConfiguration.class, boolean.class).invoke(getWifiManager(), null, enabled);
			// The reflected call returns a boxed Boolean; a null result would throw on unboxing
			// and land in the catch, giving !enabled.
			if ((Boolean) taken)
				return enabled;
		} catch (Exception e) {
			Log.e("ToggleUtil", "setWifiApEnabled: " + e);
		}
		return !enabled;
	}

	static boolean isAutoRotateEnabled() {
		// A missing setting counts as 0, so auto-rotate reads as on only when the stored value is
		// exactly 1.
		return Settings.System.getInt(Global.getAppContext().getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	static boolean setAutoRotateEnabled(boolean enabled) {
		try {
			// putInt returns false when the write fails; without permission to write system
			// settings it can throw SecurityException instead.
			if (Settings.System.putInt(Global.getAppContext().getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0))
				return enabled;
		} catch (SecurityException e) {
			Log.e("ToggleUtil", "setAutoRotateEnabled: " + e);
		}
		return !enabled;
	}

	static boolean setKeepScreenOn(boolean enabled) {
		return startToggleService(KeepScreenOnService.class,
				"com.fendelor.quickpanel.KeepScreenOnService.ACTION_STOP", enabled);
	}

	static boolean setTorchEnabled(boolean enabled) {
		return startToggleService(TorchService.class,
				"com.fendelor.quickpanel.TorchService.ACTION_STOP", enabled);
	}

	/**
	 * Starts the service, or sends it the stop action that its notification sends.
	 */
	private static boolean startToggleService(Class service, String stopAction, boolean enabled) {
		Context context = Global.getAppContext();
		Intent intent = new Intent(context, service);
		// Turning off goes through the same start call with the stop action set, so the running
		// service receives that action in onStartCommand rather than being stopped directly.
		if (!enabled)
			intent.setAction(stopAction);
		// startService returns the component name when the service is found and null when it is
		// not, so null maps to !enabled.
		return context.startService(intent) != null ? enabled : !enabled;
	}

	static int getRingerMode() {
		return getAudioManager().getRingerMode();
	}

	/**
	 * Normal, then vibrate, then silent, then normal again; returns the mode the ringer is in
	 * afterwards.
	 */
	static int cycleRingerMode() {
		AudioManager audioManager = getAudioManager();
		int mode;
		// Any mode other than normal or vibrate, silent included, goes to normal.
		switch (audioManager.getRingerMode()) {
		case AudioManager.RINGER_MODE_NORMAL:
			mode = AudioManager.RINGER_MODE_VIBRATE;
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			mode = AudioManager.RINGER_MODE_SILENT;
			break;
		default:
			mode = AudioManager.RINGER_MODE_NORMAL;
			break;
		}
		try {
			audioManager.setRingerMode(mode);
		} catch (SecurityException e) {
			Log.e("ToggleUtil", "setRingerMode: " + e);
		}
		// The mode is read back rather than returned as requested, so a refused change shows the
		// mode actually in effect.
		return audioManager.getRingerMode();
	}
}
