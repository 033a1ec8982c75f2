/*
 * Feeds the drag-sort list in the settings screen from a LinkedList of components, the same list
 * object the fragment saves after each change. Rows are inflated from item_app_list and reuse an
 * AppItemHolder kept in the view tag; each bind looks up the component's icon and label. moveApp,
 * addApps and removeApp edit the list in place and call notifyDataSetChanged so the list redraws.
 */
package com.fendelor.quickpanel.settings.apps;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendelor.quickpanel.AppsUtil;
import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.R;

import java.util.LinkedList;
import java.util.List;

final class AppListItemAdapter extends BaseAdapter {

	private LinkedList apps;
	private LayoutInflater inflater;
	private int iconSize = 0;

	public AppListItemAdapter( Context context, LinkedList apps){
		inflater = LayoutInflater.from(context);
		this.apps = apps;
	}

	public ComponentName getApp(int position) {
		return (ComponentName) apps.get(position);
	}

	public LinkedList getApps() {
		return apps;
	}

	/**
	 * Removes then inserts, so to is an index in the shortened list; e.g. moving 0 to 2 in [A,B,C]
	 * gives [B,C] then [B,C,A].
	 */
	public void moveApp( int from, int to ) {
		ComponentName tmp = (ComponentName) apps.get(from);
		apps.remove(from);
		apps.add(to, tmp);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends at the end in the given order; duplicates are not filtered here.
	 */
	public void addApps(List<ComponentName> appsToAdd) {
		apps.addAll( appsToAdd );
		this.notifyDataSetChanged();
	}

	public void removeApp(int position) {
		apps.remove(position);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		AppItemHolder holder;

		// Only a fresh inflate creates a holder; recycled views carry theirs in the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.item_app_list, null);
			holder = new AppItemHolder( this, (TextView) view.findViewById(R.id.app_name) );
			view.setTag(holder);

			// Icon size is taken once from the first inflated row's text size plus 15dp and reused
			// for every row.
			if ( iconSize == 0 ){
				iconSize = (int) (holder.nameView.getTextSize() + Global.dpToPx(15));
			}

		} else {
			holder = (AppItemHolder) view.getTag();
		}

		ComponentName appComponent = (ComponentName) apps.get(position);

		Drawable icon = AppsUtil.getAppIcon(appComponent);
		CharSequence label = AppsUtil.getAppLabel(appComponent);

		icon.setBounds( 0, 0, iconSize, iconSize );
		holder.nameView.setCompoundDrawables(icon, null, null, null);
		// This padding is 20 raw pixels, not dp.
		holder.nameView.setCompoundDrawablePadding(20);
		holder.nameView.setText(label);

		return view;
	}

}
