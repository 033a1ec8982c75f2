/*
 * Backs the picker dialog's RecyclerView with launcher components, one code-built TextView per row
 * showing icon and label. The full list stays in allApps while visibleApps holds what is shown;
 * filter hands the search to FilterAppsTask, which swaps visibleApps in later, and resetFilter
 * restores a copy of the full list. Tapping a row toggles its component in selectedApps and its
 * highlight, and PickerConfirmListener reads that list when the dialog is confirmed. Selection is
 * kept by component rather than by position, so it survives filtering.
 */
package com.fendelor.quickpanel.settings.apps;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendelor.quickpanel.AppsUtil;
import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	ArrayList allApps;
	ArrayList visibleApps;
	/**
	 * Selected components in tap order; a component is held at most once because onClick adds only
	 * when isSelected is false.
	 */
	private LinkedList selectedApps = new LinkedList();
	private int textPadding;
	private int iconSize;

	public AppListAdapter(ArrayList apps){
		this.allApps = apps;
		// Kept as a copy so that allApps stays whole while the filter replaces the shown list.
		this.visibleApps = new ArrayList(apps);
	}

	@Override
	public int getItemCount() {
		return visibleApps.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createAppViewHolder( parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem( (AppViewHolder) holder, position);
	}

	/**
	 * Sets highlight, icon and label for the component at position; the icon is drawn iconSize
	 * square, which createAppViewHolder has already set when the first holder was made.
	 */
	public void bindItem(AppViewHolder holder, int position){
		//keep track of the item position in the view id, read back in onClick
		holder.label.setId(position);

		if ( isSelected(position) ){
			holder.label.setBackgroundResource( R.color.selected );
		}else{
			holder.label.setBackgroundResource( 0 );
		}

		ComponentName app = (ComponentName) visibleApps.get(position);
		Drawable icon = AppsUtil.getAppIcon( app );
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set here or
		// the icon would not be sized.
		icon.setBounds(0, 0, iconSize, iconSize);
		holder.label.setCompoundDrawables(icon, null, null, null);
		CharSequence label = AppsUtil.getAppLabel(app);
		holder.label.setText( label );
	}

	public void filter(String filter) {
		// Filtering runs off the UI thread; visibleApps is replaced once the task's result is
		// published.
		new FilterAppsTask(this).execute( new String[]{ filter } );
	}

	/**
	 * Builds each row in code: a full-width TextView with 22dp text, equal padding on all sides
	 * and the adapter itself as click listener.
	 */
	public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
		TextView label = new TextView( parent.getContext() );
		label.setLayoutParams( new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

		// Padding and icon size are computed once, on the first holder, and cached for the
		// adapter's lifetime.
		if ( textPadding == 0 ) textPadding = Global.dpToPx(15);
		label.setPadding(textPadding, textPadding, textPadding, textPadding);

		label.setCompoundDrawablePadding( Global.dpToPx(10) );

		label.setOnClickListener(this);

		if ( iconSize == 0 ){
			// Text size comes back in pixels; e.g. if it is 44 px and dpToPx(15) gives 30, the
			// icon is 74 px square.
			iconSize = (int) (label.getTextSize() + Global.dpToPx(15));
		}

		return new AppViewHolder(label);
	}


	/**
	 * Looks up by component in visibleApps, so position must be valid for the list currently
	 * shown.
	 */
	public boolean isSelected(int position) {
		return selectedApps.contains( visibleApps.get(position) );
	}

	/**
	 * Copies allApps again so a later filter never replaces the master list, then redraws all
	 * rows.
	 */
	public void resetFilter() {
		visibleApps = new ArrayList(allApps);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so taps made after this call still show through.
	 */
	public List getSelectedApps() {
		return selectedApps;
	}

	@Override
	public void onClick(View v) {
		// bindItem stored the bound position as the view id, so this is the row's index in
		// visibleApps at its last bind.
		int pos = v.getId();

		if ( isSelected(pos) ){
			// Only this row's background changes; no rebind is requested.
			v.setBackgroundResource(0);
			selectedApps.remove( visibleApps.get(pos) );
		}else{
			v.setBackgroundResource(R.color.selected);
			selectedApps.add( visibleApps.get(pos) );
		}
	}
}
