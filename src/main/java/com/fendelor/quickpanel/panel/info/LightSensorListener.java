/*
 * Shows each light sensor reading as lux with one decimal, taken from the event's first value, and
 * ignores accuracy changes. The view is updated directly from the sensor callback.
 */
package com.fendelor.quickpanel.panel.info;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.widget.TextView;

class LightSensorListener implements SensorEventListener {

    final InfoPanel panel;
    final TextView view;

    LightSensorListener(InfoPanel panel, TextView view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // won't do anything here
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        view.setText(String.format("%.1f lux", event.values[0]));
    }
}
