/*
 * Spinner adapter over a string-array resource that colors its text. The closed spinner uses the
 * given text color. Dropdown rows use the panel background color, which contrasts with the
 * dropdown background that VolumePanel tints in the primary color.
 */
package com.fendelor.quickpanel.panel.volume;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fendelor.quickpanel.PanelPrefs;

final class TextColorSpinnerAdapter extends ArrayAdapter {
	private int textColor;

	private TextColorSpinnerAdapter(Context context, Object[] objects,
			int textColor) {
		super(context, android.R.layout.simple_spinner_item, objects);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.textColor = textColor;
	}

	/**
	 * The constructor is private, so this factory is the only way to build one. It loads the text
	 * array from typeListRes and wraps it.
	 */
	public static TextColorSpinnerAdapter create(Context context,
			int typeListRes, int textColor) {
		CharSequence[] charSequences = context.getResources().getTextArray(
				typeListRes);
		return new TextColorSpinnerAdapter(context, charSequences, textColor);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) super.getDropDownView(position,
				convertView, parent);
		// This color is read from PanelPrefs on every call, not fixed at creation like textColor.
		textView.setTextColor(PanelPrefs.getBackgroundColor());
		return textView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) super.getView(position, convertView,
				parent);
		textView.setTextColor(textColor);
		return textView;
	}
}
