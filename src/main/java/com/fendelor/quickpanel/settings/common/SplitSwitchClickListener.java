/*
 * Click handler that inverts the checked state of the SplitSwitchPreference it was built with.
 */
package com.fendelor.quickpanel.settings.common;

import android.view.View;

class SplitSwitchClickListener implements View.OnClickListener {

    final SplitSwitchPreference preference;

    SplitSwitchClickListener(SplitSwitchPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        preference.setChecked(!preference.isChecked());
    }
}
