/*
 * Narrows the picker adapter's list to apps whose label contains the query, ignoring case, off the
 * UI thread. doInBackground scans the adapter's allApps, and onPostExecute replaces visibleApps
 * and redraws.
 */
package com.fendelor.quickpanel.settings.apps;

import android.content.ComponentName;
import android.os.AsyncTask;

import com.fendelor.quickpanel.AppsUtil;

import java.util.ArrayList;

class FilterAppsTask extends AsyncTask {
    final AppListAdapter adapter;

    FilterAppsTask(AppListAdapter appListAdapter) {
        adapter = appListAdapter;
    }

    protected ArrayList filterApps(String[] filters) {
        // Both sides are lower-cased, so "MAP" matches a label such as "Maps".
        String searchPattern = filters[0].toLowerCase();

        // Fills a new list on the worker thread; the RecyclerView reads the old one until the
        // result is published on the UI thread.
        ArrayList<ComponentName> matches = new ArrayList<>();
        for (ComponentName app : (ArrayList<ComponentName>) adapter.allApps) {
            if ( AppsUtil.getAppLabel(app).toString().toLowerCase().contains(searchPattern) ) {
                matches.add(app);
            }
        }
        return matches;
    }

    protected void publishFilterResult(ArrayList matches) {
        // onPostExecute runs on the UI thread, so this swap happens between the RecyclerView's
        // reads rather than during them.
        adapter.visibleApps = matches;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return filterApps((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        publishFilterResult((ArrayList) result);
    }
}
