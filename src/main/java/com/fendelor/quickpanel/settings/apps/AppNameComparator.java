/*
 * Orders components alphabetically by app label, ignoring case, for sorting the picker list.
 */
package com.fendelor.quickpanel.settings.apps;

import android.content.ComponentName;

import com.fendelor.quickpanel.AppsUtil;

import java.util.Comparator;

class AppNameComparator implements Comparator {
    final AppPickerTask picker;

    AppNameComparator(AppPickerTask appPickerTask) {
        picker = appPickerTask;
    }

    /**
     * Labels are fetched from AppsUtil on every comparison, so one sort performs many lookups.
     */
    public int compareNames(ComponentName name1, ComponentName name2) {
        return AppsUtil.getAppLabel(name1).toString().compareToIgnoreCase(AppsUtil.getAppLabel(name2).toString());
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareNames((ComponentName) obj1, (ComponentName) obj2);
    }
}
