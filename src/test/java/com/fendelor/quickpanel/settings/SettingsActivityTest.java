/*
 * Drives SettingsActivity's screens and checks both what each one writes to PanelPrefs and how the
 * matching panel reads it back. open() starts the activity straight on one fragment through
 * EXTRA_SHOW_FRAGMENT. List screens are worked through their DragSortListView, and dialog
 * preferences through choose(). Lists are stored as comma-terminated strings such as
 * "1,2,8,3,5,6,7,4,".
 */
package com.fendelor.quickpanel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.preference.PreferenceActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendelor.quickpanel.Host;
import com.fendelor.quickpanel.PanelPrefs;
import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.panel.info.InfoPanel;
import com.fendelor.quickpanel.panel.toggle.TogglePanel;
import com.fendelor.quickpanel.panel.volume.VolumePanel;
import com.fendelor.quickpanel.settings.apps.AppsSettingsFragment;
import com.fendelor.quickpanel.settings.info.InfoSettingsFragment;
import com.fendelor.quickpanel.settings.menu.MenuSettingsFragment;
import com.fendelor.quickpanel.settings.toggle.TogglePanelSettings;
import com.fendelor.quickpanel.settings.volume.VolumeSettingsFragment;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowToast;

/** Each test opens a screen as a tap on its header does. */
public class SettingsActivityTest extends Host {

    /**
     * Takes a fragment class and passes its name as EXTRA_SHOW_FRAGMENT. The idle() lets the
     * fragment's pending work run before the test reads its views.
     */
    private static Activity open(Class fragment) {
        Intent intent = new Intent(app(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName());
        Activity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static DragSortListView list(Activity activity) {
        return (DragSortListView) activity.findViewById(R.id.list_view);
    }

    /**
     * Returns null for a key that no screen has written yet, which
     * theSettingsMenuItemCantBeUnticked relies on.
     */
    private static String saved(String key) {
        return PanelPrefs.getPrefs().getString(key, null);
    }

    /** Taps a preference's row and picks an entry in its dialog. */
    private static void choose(Activity activity, int row, int entry) {
        // Uses android.R.id.list of the first fragment, the ListView where a PreferenceFragment
        // shows its rows. The dialog's list is clicked with both position and id set to the entry.
        ListView rows = (ListView) activity.getFragmentManager().getFragments().get(0).getView().findViewById(android.R.id.list);
        shadowOf(rows).performItemClick(row);
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, entry, entry);
        idle();
    }

    /**
     * There must be six headers. Clicking each must make the first fragment one of exactly the
     * header's fragment class.
     */
    @Test
    public void eachHeaderOpensItsScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListAdapter headers = settings.getListAdapter();
        assertEquals(6, headers.getCount());
        for (int i = 0; i < headers.getCount(); i++) {
            PreferenceActivity.Header header = (PreferenceActivity.Header) headers.getItem(i);
            settings.onHeaderClick(header, i);
            idle();
            assertEquals(header.fragment, settings.getFragmentManager().getFragments().get(0).getClass().getName());
        }
    }

    /**
     * Clicking row 0 unticks item 0 and drops it from the string, and a second click restores it
     * at the front. Moving row 0 to row 2 gives 1,2,0,8,…, and unticking row 8 drops item 4,
     * leaving "1,2,0,8,3,5,6,7,". The panel then shows Wi-Fi at id 2 and has no id 8.
     */
    @Test
    public void toggleItemsDecideTheTogglePanel() {
        DragSortListView list = list(open(TogglePanelSettings.class));
        shadowOf(list).performItemClick(0);
        assertEquals("1,2,8,3,5,6,7,4,", saved("TogglePanelItems"));
        shadowOf(list).performItemClick(0);
        assertEquals("0,1,2,8,3,5,6,7,4,", saved("TogglePanelItems"));
        list.moveItem(0, 2);
        shadowOf(list).performItemClick(8);
        assertEquals("1,2,0,8,3,5,6,7,", saved("TogglePanelItems"));

        TogglePanel panel = new TogglePanel(app());
        idle();
        ViewGroup buttons = (ViewGroup) panel.findViewById(R.id.recycler_view);
        assertEquals(R.drawable.wifi_48dp, ((ShadowDrawable) Shadow.extract(((ImageButton) buttons.findViewById(2)).getDrawable())).getCreatedFromResId());
        assertNull(buttons.findViewById(8));
    }

    /**
     * Clicking row 1 shows item_not_closed and writes nothing, so the key stays null. Clicking row
     * 0 does untick its item and saves the remaining "1,2,".
     */
    @Test
    public void theSettingsMenuItemCantBeUnticked() {
        DragSortListView list = list(open(MenuSettingsFragment.class));
        shadowOf(list).performItemClick(1);
        idle();
        assertEquals(app().getString(R.string.item_not_closed), ShadowToast.getTextOfLatestToast());
        assertNull(saved("MenuPanelItems"));
        shadowOf(list).performItemClick(0);
        assertEquals("1,2,", saved("MenuPanelItems"));
    }

    /**
     * Entry 1 of row 1 saves TemperatureUnit "1". The battery broadcast reports temperature in
     * tenths of a degree Celsius, so 315 is 31.5 °C, and 31.5 × 9/5 + 32 gives the expected 88.7
     * ℉. InfoPanelItems is cut to "3," so the temperature is the first child.
     */
    @Test
    public void fahrenheitTurnsTheInfoPanelsTemperature() {
        choose(open(InfoSettingsFragment.class), 1, 1);
        assertEquals("1", saved("TemperatureUnit"));
        PanelPrefs.getPrefs().edit().putString("InfoPanelItems", "3,").commit();
        InfoPanel.show();
        app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 315)
                .putExtra("status", BatteryManager.BATTERY_STATUS_FULL));
        idle();
        TextView temperature = (TextView) ((ViewGroup) window(InfoPanel.class).getChildAt(0)).getChildAt(0);
        assertEquals("88.7 ℉", temperature.getText().toString());
    }

    @Test
    public void theStoredStreamIsTheOneTheVolumePanelOpensOn() {
        // Entry 4 of the only row must save "4", and a new VolumePanel must open with its spinner
        // on position 4.
        choose(open(VolumeSettingsFragment.class), 0, 4);
        assertEquals("4", saved("VolumePanelItems"));
        VolumePanel panel = new VolumePanel(app());
        Spinner spinner = (Spinner) ((ViewGroup) panel.findViewById(R.id.extra_frame)).getChildAt(0);
        assertEquals(4, spinner.getSelectedItemPosition());
    }

    @Test
    public void appsArePickedReorderedAndRemoved() {
        install("com.example.maps/.MapsActivity", "Maps", new ColorDrawable());
        install("com.example.mail/.MailActivity", "Mail", new ColorDrawable());
        Activity activity = open(AppsSettingsFragment.class);
        // The saved strings below show that the list already holds this store entry before
        // anything is added.
        String store = "com.android.vending/.AssetBrowserActivity,";

        shadowOf(activity).clickMenuItem(R.string.menu_add);
        idle();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((SearchView) picker.findViewById(R.id.search_view)).setQuery("MA", false);
        idle();
        RecyclerView apps = (RecyclerView) picker.findViewById(R.id.recycler_view);
        assertEquals("Mail", ((TextView) apps.findViewById(0)).getText().toString());
        ((SearchView) picker.findViewById(R.id.search_view)).setQuery("map", false);
        // Maps, still shown second, is tapped before the filter's result is published.
        apps.findViewById(1).performClick();
        idle();
        // Once the "map" filter has published, only Maps is listed, so no row 1 remains. The tap
        // made before that must still have picked Maps.
        assertNull(apps.findViewById(1));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming appends the picked app after the existing store entry.
        assertEquals(store + "com.example.maps/.MapsActivity,", saved("AppsPanelItems"));

        DragSortListView list = list(activity);
        // Dragging row 1 to row 0 must save the new order straight away.
        list.moveItem(1, 0);
        assertEquals("com.example.maps/.MapsActivity," + store, saved("AppsPanelItems"));
        // Removing row 1 drops the store entry from the saved string.
        list.removeItem(1);
        idle();
        assertEquals("com.example.maps/.MapsActivity,", saved("AppsPanelItems"));
        // A plain tap on a row only shows the sliding_to_delete hint and leaves the saved list
        // unchanged.
        shadowOf(list).performItemClick(0);
        idle();
        assertEquals(app().getString(R.string.sliding_to_delete), ShadowToast.getTextOfLatestToast());
        assertEquals("com.example.maps/.MapsActivity,", saved("AppsPanelItems"));
    }
}
