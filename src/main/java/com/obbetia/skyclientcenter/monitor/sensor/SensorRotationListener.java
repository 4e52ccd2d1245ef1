/*
 * Forwards accelerometer and gyroscope readings to the device through
 * SKYRCManager.transmitSensorData. Before they are sent, accelerometer x and y are swapped or
 * negated according to which quarter of the circle the tilt azimuth falls in. When rotationMode is
 * nonzero and a RotationHandler is present, the azimuth is also posted to that handler, which
 * rotates bitmap by it and shows the result in imageView.
 */
package com.obbetia.skyclientcenter.monitor.sensor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.obbetia.deservice.api.SKYRCManager;

public class SensorRotationListener implements SensorEventListener {

    private Context context;
    private Matrix matrix;
    private ImageView imageView;
    private Bitmap bitmap;
    private RotationHandler rotationHandler;
    private int rotationMode;
    private SKYRCManager rcManager;

    public SensorRotationListener(Context context, SKYRCManager rcManager) {
        this.context = context;
        this.rcManager = rcManager;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Works on negated gravity. When the x-y component is at least half of z (4(x²+y²) ≥ z²), the
     * result is 90 minus atan2(-y, x) in degrees, wrapped into 0..359; otherwise, as when lying
     * flat, it returns 0. Example: upright portrait gives values[1]=9.8, so y=-9.8, atan2 is 90°,
     * and the azimuth is 0.
     */
    private int computeAzimuth(SensorEvent event) {
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        int azimuth = 0;
        if (4 * (x * x + y * y) >= z * z) {
            // radians to degrees
            azimuth = 90 - Math.round(57.29578F * (float) Math.atan2(-y, x));
            while (azimuth >= 360) {
                azimuth = azimuth - 360;
            }
            while (azimuth < 0) {
                azimuth = azimuth + 360;
            }
        }
        return azimuth;
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int azimuth = computeAzimuth(event);
            // The exact boundaries 0, 45, 135, 225 and 315 match no range and fall to the last
            // branch, which sends the values unchanged. Example: values (9.8, 0, 0) give x=-9.8,
            // an atan2 of 180°, and an azimuth of 270, so (0, 9.8, 0) is sent.
            if (azimuth > 45 && azimuth < 135)
                rcManager.transmitSensorData(event.sensor.getType(), event.values[1], event.values[0], event.values[2]);
            else if (azimuth > 135 && azimuth < 225)
                rcManager.transmitSensorData(event.sensor.getType(), event.values[0] * (-1), event.values[1], event.values[2]);
            else if (azimuth > 225 && azimuth < 315)
                rcManager.transmitSensorData(event.sensor.getType(), event.values[1] * (-1), event.values[0], event.values[2]);
            else if ((azimuth > 315 && azimuth < 360) || (azimuth > 0 && azimuth < 45))
                rcManager.transmitSensorData(event.sensor.getType(), event.values[0], event.values[1], event.values[2]);
            else
                rcManager.transmitSensorData(event.sensor.getType(), event.values[0], event.values[1], event.values[2]);


            // A message is posted only when no message 0 is already queued, so at most one
            // rotation waits at a time. In landscape (orientation 2) the angle is shifted by ±90
            // according to the sign of values[0].
            if (rotationMode != 0) {
                if (rotationHandler != null && !rotationHandler.hasMessages(0)) {
                    float rotation = computeAzimuth(event);
                    if (context.getResources().getConfiguration().orientation == 2) {
                        if (event.values[0] > 0)
                            rotation += 90;
                        else rotation -= 90;
                    }

                    Message msg = new Message();
                    msg.what = 0;
                    Bundle data = new Bundle();
                    data.putFloat("rotate", rotation);
                    msg.setData(data);
                    rotationHandler.sendMessage(msg);
                }
            }
        }
        // Gyroscope readings are sent unchanged, with no azimuth remapping.
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            rcManager.transmitSensorData(event.sensor.getType(), event.values[0], event.values[1], event.values[2]);
        }
    }


    /**
     * For message 0 it rotates owner.bitmap by the posted angle through owner.matrix, creates a
     * new filtered bitmap each time and sets it on owner.imageView. Other message codes are
     * ignored.
     */
    public class RotationHandler extends Handler {

        SensorRotationListener owner;

        @Override
        public void handleMessage(android.os.Message msg) {

            Bundle data = msg.getData();
            switch (msg.what) {
                case 0:
                    owner.matrix.setRotate(data.getFloat("rotate"));
                    // 重新生成位图
                    Bitmap rotatedBitmap = Bitmap.createBitmap(owner.bitmap, 0, 0, owner.bitmap.getWidth(), owner.bitmap.getHeight(), owner.matrix, true);
                    // 位图的重绘

                    owner.imageView.setImageBitmap(rotatedBitmap);
                    break;
            }

        }
    }
}
