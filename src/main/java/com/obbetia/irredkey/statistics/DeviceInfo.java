/*
 * Holds one process-wide DeviceInfo. Its public fields start with build values and empty strings,
 * and getPhoneInfo and getLocationInfo fill them in. Readers such as StatCenter use the fields
 * directly, so anything read before those calls is still the default. Each reader catches the
 * failure it can expect (a missing package or a missing permission) and keeps whatever value the
 * field had before.
 */
package com.obbetia.irredkey.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

/** What the app reports about the phone: version, ids, model, channel and last known place. */
public class DeviceInfo {
    private static DeviceInfo instance;

    /**
     * Stays 0 until getPhoneInfo runs, so an earlier startup report sends "0" as the version.
     */
    public int versionCode;
    public String versionName = "";
    public String wifiMac = "";
    public String imei = "";
    /**
     * These three come from Build when the instance is created and are never re-read.
     */
    public int sdkInt = Build.VERSION.SDK_INT;
    public String release = Build.VERSION.RELEASE;
    public String model = Build.MODEL;
    public String channel = "";
    public String umengChannel = "";
    public double latitude;
    public double longitude;

    /**
     * Synchronized so two threads asking at once cannot create two instances; the fields
     * themselves are not guarded.
     */
    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /** Reads the app version, the Wi-Fi MAC, the IMEI (when permitted) and the channels. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public void getPhoneInfo(Context context) {
        // Both package lookups share one try, so a NameNotFoundException from the first skips the
        // channel reading too.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName == null ? "" : pi.versionName;
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null) {
                // A missing key yields "". A present value that is not a string, such as a number
                // in the manifest, becomes its text through String.valueOf.
                channel = String.valueOf(meta.get("SKY_CHANNEL") == null ? "" : meta.get("SKY_CHANNEL"));
                umengChannel = String.valueOf(meta.get("UMENG_CHANNEL") == null ? "" : meta.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // keeps the defaults
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
            // The field is only overwritten when the platform returns an address, so an earlier
            // value survives a null.
            if (wi != null && wi.getMacAddress() != null) {
                wifiMac = wi.getMacAddress();
            }
            // Shares the try with the Wi-Fi read, so a SecurityException there skips the IMEI read
            // as well.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getDeviceId() != null) {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            // no permission: the ids stay empty
        }
    }

    /** Reads the last known place from the location providers (when permitted). */
    @SuppressLint("MissingPermission")
    public void getLocationInfo(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        try {
            // Takes the first enabled provider, in the order getProviders returns them, that has a
            // last fix. If none has one, latitude and longitude keep their previous values, which
            // are 0 at first.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) {
                    latitude = l.getLatitude();
                    longitude = l.getLongitude();
                    return;
                }
            }
        } catch (SecurityException e) {
            // no permission: the place stays unknown
        }
    }
}
