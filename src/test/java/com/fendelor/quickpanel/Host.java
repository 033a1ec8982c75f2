package com.fendelor.quickpanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.fendelor.quickpanel.panel.PanelService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/**
 * Base of the tests: plays the parts of Android that Robolectric leaves out. Each test starts as a
 * fresh process would, runs the services the app starts, and lists the windows it added.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    @Before
    public void freshProcess() throws Exception {
        // The app's statics outlive a test in Robolectric's sandbox; a new process reads the
        // preferences of the new application.
        Field prefs = PanelPrefs.class.getDeclaredField("prefs");
        // The prefs field is private and static, so it is set by reflection.
        prefs.setAccessible(true);
        // Points PanelPrefs at this test's application, so whatever a test commits is what the app
        // reads.
        prefs.set(null, app().getSharedPreferences("QuickPanel.pref", Context.MODE_PRIVATE));
        // AsyncTasks such as the icon loads run on the calling thread instead of a pool, so no
        // test waits on other threads.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void closePanel() {
        // Windows and statics left by one test would change the window counts in the next.
        PanelService.dismiss();
        // Android detaches the removed windows' views on the main looper.
        idle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper through a second, long enough for frames and animations. */
    public static void idle() {
        // Advances the looper's clock by a second and runs everything that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Builds the next service the app started with that intent and gives it its start command. */
    public static <T extends Service> ServiceController<T> runNextService(Class<T> type) {
        // Takes the next started intent off Robolectric's queue, so services must be run in the
        // order they were started.
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Gives the service flags 0 and startId 1.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /**
     * Opens the app from the launcher: MainActivity finishes in onCreate, so Android destroys it
     * at once; then the service it started runs.
     */
    public static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class, intent).create();
        // Stands in for the finish that MainActivity calls in onCreate.
        activity.destroy();
        runNextService(PanelService.class);
        idle();
        return activity.get();
    }

    /** Moves the bar as a user's drag does, so that its listener hears fromUser. */
    public static void slide(SeekBar bar, int progress) throws Exception {
        // setProgress reports fromUser as false. The hidden setProgressInternal takes fromUser as
        // its second argument, and its third, false, turns animation off.
        Method set = ProgressBar.class.getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class);
        set.setAccessible(true);
        set.invoke(bar, progress, true, false);
    }

    /** Lays a view out across the screen, as its window would, and runs what that posts. */
    public static void layOut(View view) {
        // Uses the same specs as PanelWindow.getPanelHeight.
        view.measure(View.MeasureSpec.makeMeasureSpec(Global.screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        idle();
    }

    /** Installs a launchable app with that label and icon. */
    public static void install(String flattened, String label, Drawable icon) {
        ComponentName component = ComponentName.unflattenFromString(flattened);
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        // This becomes the label shown for the app.
        packages.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher filter makes the activity count as launchable.
        packages.addIntentFilterForActivity(component, launcher);
        packages.addActivityIcon(component, icon);
    }

    public static <T extends View> T window(Class<T> type) {
        for (View window : windows()) {
            // Only an exact class match counts, so a PanelLayout never matches LinearLayout. The
            // first match wins.
            if (window.getClass() == type) {
                return type.cast(window);
            }
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }

    public static List<View> windows() {
        // These are all views currently added to the window manager.
        return ((ShadowWindowManagerImpl) Shadow.extract(Global.getWindowManager())).getViews();
    }
}
