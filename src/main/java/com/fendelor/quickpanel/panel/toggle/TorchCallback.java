/*
 * Dims a torch toggle icon when TorchService is destroyed, but only while the button that the
 * IconLoadTask was built on still holds the same id.
 */
package com.fendelor.quickpanel.panel.toggle;

import android.util.Log;
import android.widget.ImageButton;

import com.fendelor.quickpanel.panel.base.ActionCallback;

class TorchCallback implements ActionCallback {
	final IconLoadTask iconTask;

	TorchCallback(IconLoadTask iconTask) {
		this.iconTask = iconTask;
	}

	@Override
	public void onAction() {
		ImageButton imageButton = iconTask.getImageButton();
		Log.d("LoadIconTask",
				"curId = " + imageButton.getId() + ", oId = "
						+ iconTask.getButtonId());
		// Ids are adapter positions. A different id means the button was recycled for another
		// item, so its icon is left alone.
		if (imageButton.getId() != iconTask.getButtonId()) {
			Log.d("LoadIconTask", "not valid, skip set.");
		} else {	
			imageButton.getDrawable().setAlpha(70);
		}
	}
}
