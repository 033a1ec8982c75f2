/*
 * Wraps one code-built TextView row, which is both the holder's item view and its label.
 */
package com.fendelor.quickpanel.settings.apps;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

public class AppViewHolder extends RecyclerView.ViewHolder {

	TextView label;

	public AppViewHolder(TextView label) {
		super(label);
		this.label = label;
	}
}
