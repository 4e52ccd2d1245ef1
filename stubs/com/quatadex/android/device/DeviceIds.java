package com.quatadex.android.device;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the beta-test SDK's device id reader (not served): the Android id. */
public class DeviceIds {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
