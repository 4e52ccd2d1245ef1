/*
 * Detects shakes from accelerometer readings and calls the subclass's onShake. start and stop
 * register and unregister one listener with the sensor service; a flag guards them, so repeated
 * calls do nothing. The listener handles readings at most every 70 ms and computes the change in
 * acceleration scaled by elapsed time. It fires when that value reaches 800 while shaking is
 * enabled both globally and for this instance. A posted ShakeResetTask re-enables shaking one
 * second later.
 */
package com.obbetia.skyclientcenter.monitor2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public abstract class ShakeDetector {
    /**
     * Static, so setting it to false stops shake handling for every detector instance.
     */
    public static boolean shakeEnabled = true;
    public Context context;
    private SensorManager sensorManager;
    private ShakeSensorListener listener;
    private boolean registered = false;
    /**
     * Package-visible so that ShakeResetTask can end the one-second cooldown.
     */
    boolean canShake = true;
    private Handler handler = new Handler();

    public ShakeDetector(Context context) {
        this.context = context;
        listener = new ShakeSensorListener(context);
    }

    public void start() {
        if (!registered) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(listener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
            registered = true;
        }
    }

    public void stop() {
        if (registered) {
            sensorManager.unregisterListener(listener);
            registered = false;
        }
    }

    public abstract void onShake();

    public class ShakeSensorListener implements SensorEventListener {


        private long lastTime;
        private float lastX;
        private float lastY;
        private float lastZ;
        private Context context;

        public ShakeSensorListener(Context context) {
            this.context = context;
        }

        // Gives the reset task access to the enclosing detector
        ShakeDetector getDetector() {
            return ShakeDetector.this;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                long currentTime = System.currentTimeMillis();
                long diffTime = currentTime - lastTime;
                // An early return leaves the last values unchanged, so the next accepted reading
                // is compared with the older sample. The first reading uses zero-initialised
                // fields, but its elapsed time since the epoch is so large that its speed stays
                // near zero.
                if (diffTime < 70) return;
                lastTime = currentTime;
                float x = event.values[SensorManager.DATA_X];
                float y = event.values[SensorManager.DATA_Y];
                float z = event.values[SensorManager.DATA_Z];
                float diffX = x - lastX;
                float diffY = y - lastY;
                float diffZ = z - lastZ;
                lastX = x;
                lastY = y;
                lastZ = z;
                // Example: a change of (3, 4, 0) over 100 ms gives sqrt(25) = 5, and 5 / 100 *
                // 10000 = 500, which is below 800. The same change over 70 ms gives about 714,
                // still below the threshold, while a change of (6, 8, 0) over 100 ms gives 1000
                // and fires.
                double speed = Math.sqrt(diffX * diffX + diffY * diffY + diffZ * diffZ) / diffTime * 10000;
                if (speed >= 800 && shakeEnabled && canShake) {
                    onShake();
                    canShake = false;
                    handler.postDelayed(new ShakeResetTask(this), 1000);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

}
