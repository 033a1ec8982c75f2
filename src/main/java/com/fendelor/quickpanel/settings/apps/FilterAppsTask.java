package com.fendelor.quickpanel.settings.apps;

import android.content.ComponentName;
import android.os.AsyncTask;

import com.fendelor.quickpanel.AppsUtil;

import java.util.ArrayList;

/**
 * Background task that rebuilds the adapter's visible list from allApps by label.
 */
class FilterAppsTask extends AsyncTask {
    final AppListAdapter adapter;

    FilterAppsTask(AppListAdapter appListAdapter) {
        adapter = appListAdapter;
    }

    /**
     * Matching is a case-insensitive substring test, so "MAP" matches "Maps".
     */
    protected Void filterApps(String[] filters) {
        String searchPattern = filters[0].toLowerCase();

        // Clears the list on the worker thread while the RecyclerView may still read it on the UI
        // thread.
        adapter.visibleApps.clear();
        for (ComponentName app : (ArrayList<ComponentName>) adapter.allApps) {
            if ( AppsUtil.getAppLabel(app).toString().toLowerCase().contains(searchPattern) ) {
                adapter.visibleApps.add(app);
            }
        }
        return null;
    }

    protected void publishFilterResult(Void filters) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return filterApps((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        publishFilterResult((Void) result);
    }
}
