/*
 * Tests the panel menu's sub menu. The more button, found by id Integer.MAX_VALUE, opens and
 * closes it as a fourth window; its buttons follow the stored order; and the buttons with ids 0, 1
 * and 2 close the panel, open settings and start a search.
 */
package com.fendelor.quickpanel.panel.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fendelor.quickpanel.Host;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PanelMenuViewTest extends Host {

    /** Launches the app and opens the sub menu with the more button. */
    private static LinearLayout openSubMenu() {
        launch();
        window(PanelMenuView.class).findViewById(Integer.MAX_VALUE).performClick();
        // The sub menu is the only window that is exactly a LinearLayout, since window compares
        // classes exactly and skips subclasses such as PanelLayout.
        return window(LinearLayout.class);
    }

    private static int buttonId(LinearLayout subMenu, int index) {
        // Each entry holds its button as its first child, so this returns the button's id.
        return ((ViewGroup) subMenu.getChildAt(index)).getChildAt(0).getId();
    }

    @Test
    public void theSubMenuFollowsTheStoredOrderAndTheMoreButtonToggles() {
        // Only items 2 and 1 are stored, in that order, so the sub menu has two entries with ids 2
        // then 1.
        PanelPrefs.getPrefs().edit().putString("MenuPanelItems", "2,1,").commit();
        LinearLayout subMenu = openSubMenu();
        assertEquals(2, subMenu.getChildCount());
        assertEquals(2, buttonId(subMenu, 0));
        assertEquals(1, buttonId(subMenu, 1));
        // The three panel windows plus the sub menu.
        assertEquals(4, windows().size());
        window(PanelMenuView.class).findViewById(Integer.MAX_VALUE).performClick();
        assertEquals(3, windows().size());
    }

    @Test
    public void closeDismissesThePanel() {
        openSubMenu().findViewById(0).performClick();
        idle();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void settingsOpensSettingsActivityAndDismisses() {
        openSubMenu().findViewById(1).performClick();
        idle();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void searchWithoutASearchAppKeepsThePanelOpen() {
        shadowOf(app()).checkActivities(true);
        openSubMenu().findViewById(2).performClick();
        idle();
        assertEquals(app().getString(R.string.not_found_app), ShadowToast.getTextOfLatestToast());
        // The failed search leaves the sub menu open too, so four windows remain.
        assertEquals(4, windows().size());
    }
}
