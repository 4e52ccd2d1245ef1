/*
 * Vibrates the device for the given number of milliseconds through the activity's Vibrator
 * service, and does nothing when the activity or the service is null.
 */
package com.obbetia.irredkey.device;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibrateHelper {
	/**
	 * 震动
	 * @param activity
	 * @param milliseconds 毫秒
	 */
	public static void vibrate(Activity activity, long milliseconds) {
		if (activity != null){
			Vibrator vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null){
				vibrator.vibrate(milliseconds);
			}
		}
	}
}
