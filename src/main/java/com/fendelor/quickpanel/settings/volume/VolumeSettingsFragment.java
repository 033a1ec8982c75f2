/*
 * Shows the volume settings screen, built from an XML preference resource.
 */
package com.fendelor.quickpanel.settings.volume;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.fendelor.quickpanel.R;

public final class VolumeSettingsFragment extends PreferenceFragment
{
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This runs before the resource is added so the preferences load from and save to
        // QuickPanel.pref.
        getPreferenceManager().setSharedPreferencesName("QuickPanel.pref");
        addPreferencesFromResource(R.xml.fragment_volume);
    }
}
