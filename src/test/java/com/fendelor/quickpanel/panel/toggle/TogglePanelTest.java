/*
 * Tests TogglePanel in a Robolectric host. Each test taps a button by its position, then checks
 * two things: the system state the tap changed, and the icon, with alpha 255 for on and 70 for
 * off. The keep-screen-on and torch tests go further. After the tap they run the service it
 * started, deliver the stop intent from that service's foreground notification, and check that the
 * button reads off again without another tap.
 */
package com.fendelor.quickpanel.panel.toggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ImageButton;

import com.fendelor.quickpanel.Host;
import com.fendelor.quickpanel.R;
import com.fendelor.quickpanel.panel.PanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Buttons in the default order: Wi-Fi, mobile data, Bluetooth, ringer, sync, rotation, keep screen on, torch, hotspot. */
public class TogglePanelTest extends Host {

    /**
     * Rebuilt by buildPanel before every test, so no test sees a panel another test has tapped.
     */
    private TogglePanel panel;

    @Before
    public void buildPanel() {
        panel = new TogglePanel(app());
    }

    /**
     * The panel gives each button in its recycler_view its position in the current order as its
     * view id. toggleItemsDecideTheTogglePanel shows that the id follows the position, not the
     * item: after a reorder, id 2 holds the Wi-Fi icon.
     */
    private ImageButton button(int position) {
        return (ImageButton) panel.findViewById(R.id.recycler_view).findViewById(position);
    }

    /**
     * Idles before the click, as a freshly built panel is only searched after idle() in these
     * tests. Idles again after it so the state change and icon update have run, then finds the
     * button anew by position.
     */
    private ImageButton tap(int position) {
        idle();
        button(position).performClick();
        idle();
        return button(position);
    }

    /**
     * Reads which drawable resource the button's current image came from, via ShadowDrawable. This
     * tells the ringer and hotspot icons apart where alpha alone cannot.
     */
    private static int icon(ImageButton button) {
        return ((ShadowDrawable) Shadow.extract(button.getDrawable())).getCreatedFromResId();
    }

    /** The host's part: delivers the stop intent that the service's notification sends. */
    private static void stopFromNotification(ServiceController<?> controller) throws Exception {
        // The notification's content intent is a PendingIntent, and its shadow gives back the
        // Intent it wraps. That Intent is delivered to the same service instance as a further
        // start command.
        Intent stop = shadowOf(shadowOf(controller.get()).getLastForegroundNotification().contentIntent).getSavedIntent();
        controller.withIntent(stop).startCommand(0, 2);
        // A self-stop is only recorded in Robolectric, so destroy() is needed to run onDestroy.
        // The tests then check that isRunning() and the button state have fallen back.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    /**
     * Wi-Fi starts off. The first tap must turn it on at alpha 255, and the second must turn it
     * off at alpha 70, leaving the button at its normal scale of 1.
     */
    @Test
    public void wifiFlipsBothWaysWithItsIcon() {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        assertEquals(255, tap(0).getDrawable().getAlpha());
        assertTrue(wifi.isWifiEnabled());
        assertEquals(70, tap(0).getDrawable().getAlpha());
        assertFalse(wifi.isWifiEnabled());
        assertEquals(1f, button(0).getScaleX(), 0f);
    }

    /**
     * Position 8 is the hotspot. The tap does not enable it in this host, so the button must stay
     * at alpha 70 with the wifi_share icon and normal scale.
     */
    @Test
    public void aRefusedChangeKeepsTheOldStateAndIcon() {
        ImageButton hotspot = tap(8);
        assertFalse(ToggleUtil.isHotspotEnabled());
        assertEquals(70, hotspot.getDrawable().getAlpha());
        assertEquals(R.drawable.wifi_share_48dp, icon(hotspot));
        assertEquals(1f, hotspot.getScaleX(), 0f);
    }

    /**
     * While KeepScreenOnService runs, the first window must have keep-screen-on set. Once the
     * service stops, the window list is empty and the button reads off.
     */
    @Test
    public void keepScreenOnRunsItsOverlayUntilStopped() throws Exception {
        assertEquals(255, tap(6).getDrawable().getAlpha());
        ServiceController<?> service = runNextService(KeepScreenOnService.class);
        assertTrue(KeepScreenOnService.isRunning());
        assertTrue(windows().get(0).getKeepScreenOn());

        stopFromNotification(service);
        assertFalse(KeepScreenOnService.isRunning());
        assertTrue(windows().isEmpty());
        assertEquals(70, button(6).getDrawable().getAlpha());
    }

    /** The host's camera offers a torch. */
    private static Camera.Parameters offerATorch() {
        // Registers camera 0 and gives its parameters the off and torch flash modes. The camera is
        // released again so the service can open it itself.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        ((ShadowCamera.ShadowParameters) Shadow.extract(parameters)).setSupportedFlashModes("off", "torch");
        camera.release();
        return parameters;
    }

    /**
     * Reads TorchService's private static camera field, so each call returns whichever camera the
     * service holds at that moment.
     */
    private static Camera torchCamera() throws Exception {
        Field camera = TorchService.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(null);
    }

    /**
     * The returned parameters must show FLASH_MODE_TORCH once the service has run, and stopping
     * must turn the button back to alpha 70.
     */
    @Test
    public void theTorchLightsACameraWithATorch() throws Exception {
        Camera.Parameters parameters = offerATorch();
        assertEquals(255, tap(7).getDrawable().getAlpha());
        ServiceController<?> service = runNextService(TorchService.class);
        assertTrue(TorchService.isRunning());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, parameters.getFlashMode());
        stopFromNotification(service);
        assertFalse(TorchService.isRunning());
        assertEquals(70, button(7).getDrawable().getAlpha());
    }

    /**
     * A second start command must release the camera the first start opened and hold a new,
     * unreleased one. Stopping must then release that one too.
     */
    @Test
    public void aSecondStartReleasesTheCameraTheFirstOpened() throws Exception {
        offerATorch();
        tap(7);
        ServiceController<?> service = runNextService(TorchService.class);
        Camera first = torchCamera();
        service.startCommand(0, 2);
        assertTrue(shadowOf(first).isReleased());
        assertFalse(shadowOf(torchCamera()).isReleased());
        stopFromNotification(service);
        assertTrue(shadowOf(torchCamera()).isReleased());
    }

    /**
     * With no camera registered, the button still turns on at the tap. The service shows the
     * not_support_torch toast and stops itself, and the button falls back to off only after
     * destroy().
     */
    @Test
    public void withoutATorchCameraTheTorchSaysSoAndStops() {
        assertEquals(255, tap(7).getDrawable().getAlpha());
        ServiceController<?> service = runNextService(TorchService.class);
        assertEquals(app().getString(R.string.not_support_torch), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(TorchService.isRunning());
        assertEquals(70, button(7).getDrawable().getAlpha());
    }

    /**
     * Starting from normal, taps go normal to vibrate to silent and back to normal, each with its
     * own icon. In the silent state the button also shows at alpha 70.
     */
    @Test
    public void theRingerCyclesThroughItsThreeIcons() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        assertEquals(R.drawable.ic_vibration_black_48dp, icon(tap(3)));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.ic_volume_off_black_48dp, icon(tap(3)));
        assertEquals(70, button(3).getDrawable().getAlpha());
        assertEquals(R.drawable.ic_volume_up_black_48dp, icon(tap(3)));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    /**
     * Uses the panel that launch() shows inside a PanelLayout window instead of the one from
     * buildPanel, because hiding is checked on the host's window list.
     */
    @Test
    public void aLongPressOpensTheTogglesSettingsAndHidesThePanel() {
        launch();
        PanelLayout layout = window(PanelLayout.class);
        // Rebinds the field so button() searches the panel that is actually shown.
        panel = (TogglePanel) layout.getChildAt(0);
        button(0).performLongClick();
        // A long press on Wi-Fi must start the Wi-Fi settings screen and remove the panel's
        // window.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertTrue(windows().isEmpty());
    }
}
