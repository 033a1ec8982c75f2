/*
 * Feeds the apps row from the saved list of components. The constructor parses the list once into
 * an array; binding gives each button its position as its id and loads its icon in the background;
 * a tap or long press reads that id back to pick the app. A successful launch or settings page
 * dismisses the panel, and a failed one leaves it open.
 */
package com.fendelor.quickpanel.panel.apps;

import android.content.ComponentName;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.fendelor.quickpanel.AppsUtil;
import com.fendelor.quickpanel.panel.PanelService;
import com.fendelor.quickpanel.panel.base.ButtonAdapter;
import com.fendelor.quickpanel.panel.base.ButtonViewHolder;

import java.util.StringTokenizer;

final class AppsAdapter extends ButtonAdapter {
    private ComponentName[] apps;

    /**
     * Parses a comma-separated list of flattened component names, as the Apps settings screen
     * saves it.
     */
    AppsAdapter(String itemsStr) {
        // StringTokenizer skips empty tokens, so the trailing comma the saved string ends with
        // adds no slot: "a/.A,b/.B," gives two apps, and an empty string gives none.
        StringTokenizer tokenizer = new StringTokenizer(itemsStr, ",");
        apps = new ComponentName[tokenizer.countTokens()];
        for (int i = 0; i < apps.length; i++) {
            apps[i] = ComponentName.unflattenFromString(tokenizer.nextToken());
        }
    }

    @Override
    public int getItemCount() {
        return apps.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {
        ImageButton button = ((ButtonViewHolder) itemViewHolder).button;
        // The view id is the position, as for the toggles.
        button.setId(position);
        new AppIconLoadTask(button).execute(apps[position]);
    }

    @Override
    public void onClick(View v) {
        // The id set in onBindViewHolder indexes apps, so ids must stay equal to positions.
        if (AppsUtil.launchApp(apps[v.getId()])) {
            PanelService.dismiss();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (AppsUtil.openAppSettings(apps[v.getId()])) {
            PanelService.hidePanel();
        }
        // Returning true consumes the long press whether or not the settings page opened.
        return true;
    }
}
