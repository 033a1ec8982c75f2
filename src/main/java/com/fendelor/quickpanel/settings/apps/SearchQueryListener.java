/*
 * Drives the picker's search box: each text change refilters the list and scrolls to the top, and
 * submitting only clears the box's focus.
 */
package com.fendelor.quickpanel.settings.apps;

import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final AppPickerTask picker;
    final SearchView searchView;
    final AppListAdapter adapter;
    final RecyclerView recyclerView;

    SearchQueryListener(AppPickerTask appPickerTask, SearchView searchView, AppListAdapter appListAdapter, RecyclerView recyclerView) {
        picker = appPickerTask;
        this.searchView = searchView;
        adapter = appListAdapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onQueryTextChange(String filter) {
        // An empty query restores the full list at once instead of starting a background filter.
        if (filter.isEmpty()) {
            adapter.resetFilter();
        } else {
            adapter.filter(filter);
        }
        // For a non-empty query this runs before the filter publishes, so the scroll applies to
        // the list shown at that moment.
        recyclerView.scrollToPosition(0);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        // Returning true marks the submit as handled.
        return true;
    }
}
