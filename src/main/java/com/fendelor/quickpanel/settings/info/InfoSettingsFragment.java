/*
 * Shows the info settings screen, built from an XML preference resource.
 */
package com.fendelor.quickpanel.settings.info;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.fendelor.quickpanel.R;

public final class InfoSettingsFragment extends PreferenceFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before the resource is added so these preferences are stored in
        // QuickPanel.pref, not the default file.
        getPreferenceManager().setSharedPreferencesName("QuickPanel.pref");
        addPreferencesFromResource(R.xml.pref_fragment_info);
    }
}
