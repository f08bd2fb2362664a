/*
 * Reads gravity along the screen's x and y axes and keeps the last clear rotation in a static
 * field that callers read through getDirection. start registers a listener with the sensor service
 * and stop removes it, and the started flag keeps each instance to one registration. The field is
 * static, so every instance writes to the same value and it keeps its last value after stop.
 */
package com.quararen.beautify.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the device's rotation (0..3, in quarter turns) from the accelerometer while started.
 */
public class Accelerometer {

    private static int direction = 0;

    private final SensorManager sensorManager;
    private boolean started;

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            // If both axes read 3 or less, as when the device lies flat, the last direction is
            // kept.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                // The axis with more gravity decides, so x = 9.5 and y = 1 give 0, while x = 1 and
                // y = -9 give 3.
                if (Math.abs(x) > Math.abs(y)) {
                    direction = x > 0 ? 0 : 2;
                } else {
                    direction = y > 0 ? 1 : 3;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public Accelerometer(Context context) {
        // A null context leaves the manager null, and start then does nothing.
        sensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static int getDirection() {
        return direction;
    }

    public void start() {
        if (started || sensorManager == null) {
            return;
        }
        // Set to 1 before any reading arrives, so callers see 1 until the sensor reports.
        direction = 1;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // When there is no accelerometer, the instance still counts as started and the direction
        // stays 1.
        if (sensor != null) {
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        started = true;
    }

    public void stop() {
        if (!started) {
            return;
        }
        sensorManager.unregisterListener(listener);
        started = false;
    }
}
