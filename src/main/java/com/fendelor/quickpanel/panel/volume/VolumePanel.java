/*
 * Seek-bar panel that shows and sets the volume of one audio stream, chosen in a spinner added
 * beside the bar. The spinner's position is passed straight to AudioManager as the stream type, so
 * the order of the volume_items array decides which stream each entry controls. Choosing an entry
 * loads that stream's maximum and level into the seek bar and its label, and user drags write the
 * new level back.
 */
package com.fendelor.quickpanel.panel.volume;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.panel.base.SeekBarPanel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class VolumePanel extends SeekBarPanel implements
		AdapterView.OnItemSelectedListener {
	private final SeekBar seekBar;
	private final Spinner spinner;
	private final AudioManager audioManager;

	public VolumePanel(Context context) {
		super(context);
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		seekBar = getSeekBar();
		spinner = new Spinner(context);
		spinner.setBackground(Global.getTintedDrawable(
				R.drawable.spinner_background, PanelPrefs.getPrimaryColor()));
		spinner.setPopupBackgroundDrawable(Global.getTintedDrawable(
				R.drawable.spinner_dropdown_background,
				PanelPrefs.getPrimaryColor()));
		spinner.setAdapter(TextColorSpinnerAdapter.create(context,
				R.array.volume_items, PanelPrefs.getPrimaryColor()));
		setWindowType(spinner);
		spinner.setOnItemSelectedListener(this);
		// The stored index defaults to "3", which as a stream type is STREAM_MUSIC. A non-numeric
		// preference value throws NumberFormatException here.
		int initialIndex = Integer.parseInt(PanelPrefs.getPrefs().getString(
				"VolumePanelItems", "3"));
		// The seek bar's range and level are filled in by onItemSelected, which follows this
		// selection, not by the constructor.
		spinner.setSelection(initialIndex);
		setExtraWidget(spinner);
	}

	@Override
	public void onItemSelected(AdapterView adapterView, View view, int index,
			long id) {
		// Example: a music stream with maximum 15 at level 7 sets the bar to 7 of 15 and the label
		// to "7/15".
		int maxValue = audioManager
				.getStreamMaxVolume(index);
		int value = audioManager
				.getStreamVolume(index);
		Log.d("VolumePanel", "type = " + index + ", max = " + maxValue
				+ ", value = " + value);
		seekBar.setMax(maxValue);
		seekBar.setProgress(value);
		setValueText(formatValue(value, maxValue));
	}

	@Override
	public void onNothingSelected(AdapterView adapterView) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only drags by the user write the volume. The setProgress call in onItemSelected also
		// reaches this callback, with fromUser false, and must not write back.
		if (fromUser) {
			int type = spinner.getSelectedItemPosition();
			Log.d("VolumePanel", "type = " + type + ", progress = " + progress);
			// Flags 0 sets the level without showing the system volume UI or playing a sound.
			audioManager
					.setStreamVolume(type, progress, 0);
			setValueText(formatValue(progress, seekBar.getMax()));
		}
	}

	private String formatValue(int value, int max) {
		// A level of 0 shows the mute string instead of "0/max".
		if (value == 0)
			return getContext().getString(R.string.mute);
		return value + "/" + max;
	}

	// Raises the spinner's dropdown popup to a phone window type so it can
	// show above the panel window.
	private void setWindowType(Spinner spinner) {
		try {
			// Reflection reads the Spinner's private mPopup field, then the field of the same name
			// in the dropdown object's superclass, which holds the PopupWindow.
			// setWindowLayoutType is then called on that window.
			Field popupField = spinner.getClass().getDeclaredField("mPopup");
			popupField.setAccessible(true);
			Object dropdownPopup = popupField.get(spinner);
			Field popupWindowField = dropdownPopup.getClass().getSuperclass()
					.getDeclaredField("mPopup");
			popupWindowField.setAccessible(true);
			PopupWindow popupWindow = (PopupWindow) popupWindowField
					.get(dropdownPopup);
			Method method = popupWindow.getClass().getMethod(
					"setWindowLayoutType", int.class);
			method.invoke(popupWindow, WindowManager.LayoutParams.TYPE_PHONE);
		} catch (Exception ex) {
			// If a field is missing or access fails, the error is logged and the dropdown keeps
			// its default window type.
			Log.e("VolumePanel", "", ex);
		}
	}
}
