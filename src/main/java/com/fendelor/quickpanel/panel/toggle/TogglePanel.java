/*
 * Panel of the user's chosen toggle buttons, read from the TogglePanelItems preference, with a
 * default order covering all nine codes.
 */
package com.fendelor.quickpanel.panel.toggle;

import android.content.Context;

import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.panel.base.ButtonAdapter;
import com.fendelor.quickpanel.panel.base.RecyclerPanel;

public final class TogglePanel extends RecyclerPanel {

	public TogglePanel(Context context) {
		super(context);
	}

	@Override
	protected ButtonAdapter getAdapter() {
		return new ToggleAdapter(PanelPrefs.getPrefs().getString("TogglePanelItems",
				"0,1,2,8,3,5,6,7,4,"));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping the services' static callbacks when the panel leaves the window keeps a later
		// service shutdown from reaching the tasks and buttons of a detached panel.
		KeepScreenOnService.clearStopCallback();
		TorchService.clearStopCallback();
	}
}
