package com.fendelor.quickpanel;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start command (see README): launches the app in Robolectric, lets it run a few seconds, and
 * prints each window it added with the texts its views show. Not part of the default test run.
 */
public class PanelStart extends Host {

    @Test
    public void start() throws Exception {
        launch();
        // Android hands the battery state to its receivers, which Robolectric leaves to the host.
        // This machine has no battery, so the host reports Android's fake battery (healthd with
        // ro.boot.fake_battery: 42 %, 42.4 ℃).
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 42).putExtra("temperature", 424));
        for (int i = 0; i < 3; i++) {
            // The real sleep gives other threads time, and idle then runs what they posted to the
            // main looper.
            Thread.sleep(1000);
            idle();
        }
        for (View window : windows()) {
            System.out.println("Window " + window.getClass().getSimpleName());
            print(window, "  ");
        }
    }

    private static void print(View view, String indent) {
        // Only a TextView has text to print.
        String text = view instanceof TextView ? ": " + ((TextView) view).getText() : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
