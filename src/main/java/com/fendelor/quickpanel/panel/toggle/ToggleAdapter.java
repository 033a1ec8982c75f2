/*
 * Turns a comma-separated list of item codes into toggle buttons in a RecyclerView. Each bound
 * button takes its position as its view id. The click handlers use that id to look up the code,
 * and the async tasks use it to notice when a recycled button has moved to another item. Binding
 * starts an IconLoadTask to show the current state, a click starts a ToggleTask to flip it, and a
 * long press opens a related system settings screen.
 */
package com.fendelor.quickpanel.panel.toggle;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.fendelor.quickpanel.panel.PanelService;
import com.fendelor.quickpanel.panel.base.ButtonAdapter;
import com.fendelor.quickpanel.panel.base.ButtonViewHolder;

import java.util.StringTokenizer;

final class ToggleAdapter extends ButtonAdapter {
	private int[] itemIds;

	public ToggleAdapter(String itemsStr) {
		// StringTokenizer skips empty tokens, so the trailing comma in "0,1,2,8,3,5,6,7,4," yields
		// nine codes. A token that isn't a plain integer, such as " 1" with a space, makes the
		// constructor throw NumberFormatException.
		StringTokenizer tokenizer = new StringTokenizer(itemsStr, ",");
		itemIds = new int[tokenizer.countTokens()];
		int index = 0;
		while (tokenizer.hasMoreTokens()) {
			itemIds[index] = Integer.parseInt(tokenizer.nextToken());
			index++;
		}
	}

	@Override
	public int getItemCount() {
		return itemIds.length;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {
		bindButton((ButtonViewHolder) itemViewHolder, position);
	}

	public void bindButton(ButtonViewHolder itemViewHolder, int position) {
		// Resetting the scale undoes the 1.15 enlargement that a ToggleTask leaves when it drops
		// its result because the button was rebound.
		itemViewHolder.button.setId(position);
		itemViewHolder.button.setScaleX(1f);
		itemViewHolder.button.setScaleY(1f);
		new IconLoadTask(itemViewHolder.button).execute(itemIds[position]);
	}

	@Override
	public void onClick(View v) {
		// The explicit Integer[] matters: ToggleTask.doInBackground casts its arguments to
		// Integer[], which would fail for a plain Object[].
		new ToggleTask((ImageButton) v).execute(new Integer[] { itemIds[v.getId()] });
	}

	@Override
	public boolean onLongClick(View view) {
		Intent intent;
		// Codes 7 and 8 (torch and ringer) and unknown codes have no settings screen. They return
		// true to consume the long press without hiding the panel.
		switch (itemIds[view.getId()]) {
		case 0:
			intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
			break;
		case 1:
			intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
			break;
		case 2:
			intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
			break;
		case 3:
			intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
			break;
		case 4:
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
			break;
		case 5:
		// Codes 5 and 6 share the display settings screen.
		case 6:
			intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
			break;
		default:
			return true;
		}
		// Reached only after a settings screen has been started.
		PanelService.hidePanel();
		return true;
	}
}
