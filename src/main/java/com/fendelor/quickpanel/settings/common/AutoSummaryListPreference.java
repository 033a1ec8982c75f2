/*
 * Shows the label of the selected entry as the list preference's summary, setting it when the
 * initial value loads and again after the dialog is confirmed.
 */
package com.fendelor.quickpanel.settings.common;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public final class AutoSummaryListPreference extends ListPreference {

    public AutoSummaryListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);
        setSummary(getEntry());
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // A cancelled dialog leaves the value unchanged, so the summary keeps its current text.
        if (positiveResult) {
            setSummary(getEntry());
        }
    }
}
