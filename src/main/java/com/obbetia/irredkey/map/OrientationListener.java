/*
 * Reports the compass azimuth from the orientation sensor at UI rate, and calls the listener only
 * when the heading moves more than one degree from the previous sample. start must run before
 * stop, and setListener must run before readings arrive.
 */
package com.obbetia.irredkey.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationListener implements SensorEventListener{
	
	private Context context;
	private SensorManager sensorManager;
	private Sensor sensor;
	private float lastAzimuth;
	private OnOrientationChangedListener listener;
	
	public interface OnOrientationChangedListener {
		void onOrientationChanged(float azimuth);
	}
	
	public OrientationListener(Context context) {
		this.context = context;
	}
	
	public void start() {
		// If the device has no orientation sensor, nothing is registered and no callbacks arrive.
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		}
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}
	
	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			float x = event.values[SensorManager.DATA_X];
			// The reading is compared with the previous sample, not with the last reported value.
			// For example, 10.0, then 10.8, then 11.6 never fires, although the heading moved 1.6
			// degrees, because each step is under 1.0.
			if (Math.abs(x - lastAzimuth) > 1.0) {
				listener.onOrientationChanged(x);
			}
			lastAzimuth = x;
		}
	}
	
	public void setListener(OnOrientationChangedListener listener) {
		this.listener = listener;
	}

}
