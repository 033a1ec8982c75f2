/*
 * Builds the apps row from the saved AppsPanelItems string each time an adapter is asked for. With
 * nothing saved, the default is one component with a trailing comma, in the format AppsAdapter
 * parses.
 */
package com.fendelor.quickpanel.panel.apps;

import android.content.Context;

import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.panel.base.ButtonAdapter;
import com.fendelor.quickpanel.panel.base.RecyclerPanel;

/**
 * A row of the apps chosen on the Apps settings screen.
 */
public final class AppsPanel extends RecyclerPanel {

    public AppsPanel(Context context) {
        super(context);
    }

    @Override
    protected ButtonAdapter getAdapter() {
        return new AppsAdapter(PanelPrefs.getPrefs().getString("AppsPanelItems",
                "com.android.vending/com.android.vending.AssetBrowserActivity,"));
    }
}
