/*
 * Loads launcher activities in the background, drops those already on the panel, and opens a
 * searchable multi-select dialog. onPreExecute shows a progress dialog, doInBackground builds the
 * sorted list, and onPostExecute builds the picker and then dismisses the progress dialog. Search
 * typing goes to SearchQueryListener and the OK button to PickerConfirmListener, which hands the
 * chosen components to the callback set with setCallback. With no callback set, OK only closes the
 * dialog.
 */
package com.fendelor.quickpanel.settings.apps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SearchView;

import com.fendelor.quickpanel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

class AppPickerTask extends AsyncTask {
    AppSelectionCallback callback;
    private Context context;
    private ProgressDialog progressDialog;

    public AppPickerTask(Context activityContext) {
        context = activityContext;
    }

    /**
     * params[0] is the saved comma-separated panel string; this app's own main activity is
     * prefixed so it is excluded from the picker too.
     */
    protected ArrayList loadInstalledApps(String[] params) {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appList = context.getPackageManager().queryIntentActivities(launcherIntent, 0);
        Log.d("AllAppsDialogTask", "appList.size() = " + appList.size());
        ArrayList<ComponentName> appsOnPanel = new ArrayList<ComponentName>();
        String appsPanelItems = "com.fendelor.quickpanel/.MainActivity," + params[0];
        // Commas split entries; StringTokenizer skips the empty token after a trailing comma.
        StringTokenizer stringTokenizer = new StringTokenizer(appsPanelItems, ",");

        while (stringTokenizer.hasMoreTokens()) {
            appsOnPanel.add(ComponentName.unflattenFromString(stringTokenizer.nextToken()));
        }
        ArrayList<ComponentName> pickableApps = new ArrayList();

        for (ResolveInfo app : appList) {
            // unflattenFromString expands a leading-dot class name with the package, so short
            // saved forms compare equal to this full-name component.
            ComponentName componentName = new ComponentName(app.activityInfo.packageName, app.activityInfo.name);
            if (appsOnPanel.contains(componentName)) continue;
            pickableApps.add(componentName);
        }
        Collections.sort(pickableApps, new AppNameComparator(this));
        return pickableApps;
    }

    public void setCallback(AppSelectionCallback l) {
        callback = l;
    }

    /**
     * Runs on the UI thread; the one adapter made here is shared by the search and confirm
     * listeners, so both see the same filter and selection.
     */
    protected void showAppPicker(ArrayList appList) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_all_apps, null);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AppListAdapter appListAdapter = new AppListAdapter(appList);
        recyclerView.setAdapter(appListAdapter);
        SearchView searchView = (SearchView) dialogView.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView, appListAdapter, recyclerView));
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.select_app)).setView(dialogView).setNegativeButton(context.getString(android.R.string.cancel), null).setPositiveButton(context.getString(android.R.string.ok), new PickerConfirmListener(this, appListAdapter)).show();
        // Dismissed only once the picker is shown; progressDialog was set by onPreExecute.
        progressDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object[] args) {
        // execute was called with a String[], which Java passes as the varargs array itself, so
        // this cast holds; another array type would throw ClassCastException.
        return loadInstalledApps((String[]) args);
    }

    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(context, null, context.getString(R.string.loading));

    }

    @Override
    protected void onPostExecute(Object result) {
        showAppPicker((ArrayList) result);
    }
}
