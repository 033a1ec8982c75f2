/*
 * Tests the panel service through a launch: the three windows it adds, that dismiss removes them
 * all and stops the service, and that the info panel and menu windows are placed at the panel's
 * measured height.
 */
package com.fendelor.quickpanel.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import com.fendelor.quickpanel.Host;
import com.fendelor.quickpanel.panel.info.InfoPanel;
import com.fendelor.quickpanel.panel.menu.PanelMenuView;

import org.junit.Test;

public class PanelServiceTest extends Host {

    @Test
    public void launchingShowsTheThreeWindowsAndFinishesMainActivity() {
        assertTrue(launch().isFinishing());
        assertEquals(3, windows().size());
        window(PanelLayout.class);
        window(InfoPanel.class);
        window(PanelMenuView.class);
    }

    @Test
    public void dismissRemovesEveryWindowAndStopsTheService() {
        launch();
        PanelService.dismiss();
        assertTrue(windows().isEmpty());
        assertEquals(PanelService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void inPortraitTheInfoPanelAndMenuSitOnThePanel() {
        launch();
        // Measured while the panel is still shown; after a dismiss this would be 0.
        int height = PanelWindow.getPanelHeight();
        assertTrue(height > 0);
        assertEquals(height, ((WindowManager.LayoutParams) window(InfoPanel.class).getLayoutParams()).y);
        // getYOffset returns the same measured height, so both windows share one baseline.
        assertEquals(PanelLayout.getYOffset(),
                ((WindowManager.LayoutParams) window(PanelMenuView.class).getLayoutParams()).y);
    }
}
