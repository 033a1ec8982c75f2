/*
 * Tests the apps row through the running app. Each test saves the app list before launching, since
 * the panel reads it when built, then finds buttons by the position ids the adapter gives them.
 * Installed apps come from the shadow package manager, and icons are compared by identity.
 */
package com.fendelor.quickpanel.panel.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.widget.ImageButton;

import com.fendelor.quickpanel.Host;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.panel.PanelLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppsPanelTest extends Host {

    private static final String MAPS = "com.example.maps/.MapsActivity";

    /** The apps panel of the running app, with these apps saved. */
    private static AppsPanel launchWith(String apps) {
        // Saved before launch, since AppsPanel reads the list only when the panel is built.
        PanelPrefs.getPrefs().edit().putString("AppsPanelItems", apps).commit();
        launch();
        // Index 3 because the panel layout adds toggles, brightness, volume and apps in that
        // order.
        return (AppsPanel) window(PanelLayout.class).getChildAt(3);
    }

    private static ImageButton button(AppsPanel panel, int position) {
        // Ids equal positions, so looking up the id inside the recycler view gives the button at
        // that slot.
        return (ImageButton) panel.findViewById(R.id.recycler_view).findViewById(position);
    }

    @Test
    public void itShowsTheSavedAppsInOrderWithTheirIcons() {
        Drawable maps = new ColorDrawable(0xFF00AA00);
        Drawable mail = new ColorDrawable(0xFF0000AA);
        install(MAPS, "Maps", maps);
        install("com.example.mail/.MailActivity", "Mail", mail);
        // Mail is saved first, so it takes position 0 though it was installed second.
        AppsPanel panel = launchWith("com.example.mail/.MailActivity," + MAPS + ",");
        // assertSame shows the icon is the very drawable installed; the inline executor set up in
        // Host lets the load task finish before this line runs.
        assertSame(mail, button(panel, 0).getDrawable());
        assertSame(maps, button(panel, 1).getDrawable());
    }

    @Test
    public void aTapLaunchesTheAppAndDismissesThePanel() {
        install(MAPS, "Maps", new ColorDrawable());
        button(launchWith(MAPS + ","), 0).performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(ComponentName.unflattenFromString(MAPS), started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        // No windows remain, since a successful launch dismisses the panel.
        assertTrue(windows().isEmpty());
    }

    @Test
    public void anAppThatIsNotInstalledLeavesThePanelOpen() {
        // With activity checking on, starting an activity nothing resolves fails instead of being
        // recorded.
        shadowOf(app()).checkActivities(true);
        button(launchWith("com.example.gone/.GoneActivity,"), 0).performClick();
        idle();
        assertEquals(app().getString(R.string.not_found_app), ShadowToast.getTextOfLatestToast());
        // All three windows stay, since launchApp reported failure.
        assertEquals(3, windows().size());
    }

    @Test
    public void aLongPressOpensTheAppsDetailsPage() {
        install(MAPS, "Maps", new ColorDrawable());
        button(launchWith(MAPS + ","), 0).performLongClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The details page is addressed by the package part of the component, as a package: URI.
        assertEquals("package:com.example.maps", started.getDataString());
        assertTrue(windows().isEmpty());
    }
}
