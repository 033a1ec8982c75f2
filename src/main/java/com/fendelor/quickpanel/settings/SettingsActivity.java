/*
 * Shows the settings headers from an XML resource and, through isValidFragment, lets
 * PreferenceActivity open only the fragments named in a fixed list.
 */
package com.fendelor.quickpanel.settings;

import android.preference.PreferenceActivity;

import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.settings.apps.AppsSettingsFragment;
import com.fendelor.quickpanel.settings.info.InfoPanelSettings;
import com.fendelor.quickpanel.settings.info.InfoSettingsFragment;
import com.fendelor.quickpanel.settings.menu.MenuSettingsFragment;
import com.fendelor.quickpanel.settings.toggle.TogglePanelSettings;
import com.fendelor.quickpanel.settings.volume.VolumeSettingsFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Lists the settings screens as headers; each opens its fragment.
 */
public final class SettingsActivity extends PreferenceActivity {

    /**
     * Full class names, since isValidFragment receives the fragment name a header gives; a
     * fragment named in the headers but missing here is not allowed to open.
     */
    private static final List<String> fragments = Arrays.asList(
            TogglePanelSettings.class.getName(),
            InfoPanelSettings.class.getName(),
            InfoSettingsFragment.class.getName(),
            VolumeSettingsFragment.class.getName(),
            MenuSettingsFragment.class.getName(),
            AppsSettingsFragment.class.getName());

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.settings_headers, target);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return fragments.contains(fragmentName);
    }
}
