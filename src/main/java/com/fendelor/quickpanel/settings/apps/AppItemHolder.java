/*
 * Holds the name TextView of one inflated row so AppListItemAdapter can reuse it through the view
 * tag.
 */
package com.fendelor.quickpanel.settings.apps;

import android.widget.TextView;

class AppItemHolder {
    TextView nameView;
    final AppListItemAdapter adapter;

    AppItemHolder(AppListItemAdapter appListItemAdapter, TextView textView) {
        adapter = appListItemAdapter;
        nameView = textView;
    }
}
