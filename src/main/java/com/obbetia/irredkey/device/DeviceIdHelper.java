/*
 * Builds a device identifier by packing the hashes of the telephony device ID, the SIM serial and
 * the Android ID into a UUID, then logs and returns its string form.
 */
package com.obbetia.irredkey.device;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class DeviceIdHelper {
	private static String TAG = "wwjlm"; 
	
	public static String getDeviceUuid(Context context){
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// Prefixing with "" turns a null result into the text "null", so hashCode is never called
		// on null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// The Android ID hash fills the high 64 bits, and the device ID hash, shifted up 32 bits
		// and OR'ed with the SIM serial hash, fills the low 64.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		Log.d(TAG, ">>> uuid == " + deviceId);
		
		return deviceId;
	}
}
