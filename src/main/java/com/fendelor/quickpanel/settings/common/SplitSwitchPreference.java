/*
 * Switch preference whose row body ignores taps. On Lollipop and later, taps on the widget frame
 * holding the switch toggle it through SplitSwitchClickListener.
 */
package com.fendelor.quickpanel.settings.common;

import android.content.Context;
import android.os.Build;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;

public final class SplitSwitchPreference extends SwitchPreference {

    public SplitSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A new listener is attached on each bind; it reads the preference's current state
            // when tapped.
            view.findViewById(android.R.id.widget_frame).setOnClickListener(new SplitSwitchClickListener(this));
        }
    }

    @Override
    protected void onClick() {}
}
