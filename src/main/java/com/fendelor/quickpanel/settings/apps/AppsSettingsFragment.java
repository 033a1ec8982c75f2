/*
 * Shows the panel's saved app list as a drag-sort list with removal and writes every change back
 * to preferences. The list is parsed from the AppsPanelItems string when the view is created, held
 * in an AppListItemAdapter, and re-serialized in full by saveApps after each drop, removal or
 * addition. The add menu item starts an AppPickerTask with the current saved string, and
 * PickerResultListener appends the picked apps and saves.
 */
package com.fendelor.quickpanel.settings.apps;

import android.app.Fragment;
import android.content.ComponentName;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortListView;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public final class AppsSettingsFragment extends Fragment implements DragSortListView.DropListener, DragSortListView.RemoveListener {

	AppListItemAdapter appAdapter;

	/**
	 * Reads AppsPanelItems, falling back to a single default entry, and turns each comma-separated
	 * token into a ComponentName in stored order.
	 */
	private LinkedList loadSavedApps() {
		LinkedList<ComponentName> customApps = new LinkedList();
		String appsPanelItems = PanelPrefs.getPrefs().getString("AppsPanelItems", "com.android.vending/com.android.vending.AssetBrowserActivity,");
		StringTokenizer st = new StringTokenizer(appsPanelItems, ",");
		while ( st.hasMoreTokens() ) {
			customApps.add( ComponentName.unflattenFromString( st.nextToken() ) );
		}
		return customApps;
	}

	/**
	 * Each entry is written in short form followed by a comma, e.g. two apps give "a/.X,b/.Y,"; an
	 * empty list stores an empty string.
	 */
	void saveApps(List<ComponentName> apps) {
		StringBuilder saveString = new StringBuilder();
		Iterator it = apps.iterator();
		while (it.hasNext()) {
			saveString.append(((ComponentName) it.next()).flattenToShortString()).append(",");
		}
		// apply updates the in-memory value at once and writes to disk in the background.
		PanelPrefs.getPrefs().edit().putString("AppsPanelItems", saveString.toString()).apply();
		Log.i("AppsSettingsFragment", "saveString = " + saveString);
	}

	@Override
	public void remove(int position) {
		Log.d("AppsSettingsFragment", "remove : " + position);
		// Removing from the adapter first means the list saved next no longer holds the row.
		appAdapter.removeApp(position);
		saveApps(appAdapter.getApps());
	}

	@Override
	public void drop(int from, int to) {
		Log.d("AppsSettingsFragment", "drop : " + from + " to " + to);
		// A drop on the same spot changes nothing, so both the move and the write are skipped.
		if (from != to) {
			appAdapter.moveApp(from, to);
			saveApps(appAdapter.getApps());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is not called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// The string resource id doubles as the item id, which onOptionsItemSelected matches on.
		menu.add(0, R.string.menu_add, 0, R.string.menu_add).setIcon(R.drawable.add_48dp).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_apps_settings, viewGroup, false);

		DragSortListView dragListView = (DragSortListView) root.findViewById(R.id.list_view);

		// The list is reloaded from preferences each time the view is created.
		appAdapter = new AppListItemAdapter(getActivity(), loadSavedApps());

		dragListView.setAdapter(appAdapter);
		dragListView.setDropListener(this);
		dragListView.setRemoveListener(this);

		dragListView.setOnItemClickListener(new ItemClickListener(this));
		return root;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		Log.d("AppsSettingsFragment", "Click menu item = " + item.getTitle());

		switch (item.getItemId()) {

			case R.string.menu_add:
				AppPickerTask appPickerTask = new AppPickerTask(getActivity());
				appPickerTask.setCallback(new PickerResultListener(this));
				// Uses the same key and default as loadSavedApps, so apps already listed are left
				// out of the picker.
				appPickerTask.execute(new String[]{ PanelPrefs.getPrefs().getString("AppsPanelItems", "com.android.vending/com.android.vending.AssetBrowserActivity,") });
				break;

			default:
				// Unhandled items return false so other handlers can process them.
				handled = false;
		}

		return handled;
	}

}
