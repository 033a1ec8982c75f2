package com.fendelor.quickpanel.panel;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fendelor.quickpanel.Global;
import com.fendelor.quickpanel.panel.info.InfoPanel;
import com.fendelor.quickpanel.panel.menu.PanelMenuView;

/**
 * Shows the panel's windows when started; dismiss removes them and stops the service.
 */
public final class PanelService extends Service {

    public static void start() {
        Context context = Global.getAppContext();
        context.startService(new Intent(context, PanelService.class));
    }

    /**
     * This hides in the reverse of the show order, so the panel goes last. PanelWindow.hide does
     * nothing while the panel is already hidden.
     */
    public static void dismiss() {
        PanelMenuView.hide();
        InfoPanel.hide();
        PanelWindow.hide();
        Context context = Global.getAppContext();
        context.stopService(new Intent(context, PanelService.class));
    }

    /**
     * This is dismiss under another name: every window goes and the service stops.
     */
    public static void closePanel() {
        dismiss();
    }

    /**
     * Also a full dismiss. The panel is not kept around to show again.
     */
    public static void hidePanel() {
        dismiss();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The panel goes first, since the info panel and the menu are placed above its top edge.
        PanelWindow.show();
        InfoPanel.show();
        PanelMenuView.show();
        // If the process is killed, Android does not restart the service, so the panel is not
        // shown again on its own.
        return START_NOT_STICKY;
    }
}
