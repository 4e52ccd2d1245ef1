package com.obbetia.skyclientcenter.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.obbetia.skyclientcenter.base.utils.AdaptateUtil;

/** Wi-Fi state of the phone, as the connect screen and the device service read it. */
public class WifiUtil {

	/** The SSID the phone is joined to, without quotes; null when it is on no Wi-Fi. */
	public static String getCurrentSsid(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		if (info == null || info.getSSID() == null || info.getNetworkId() == -1) {
			return null;
		}
		String ssid = info.getSSID();
		if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return "<unknown ssid>".equals(ssid) ? null : ssid;
	}

	/** A dongle's own access point carries one of the dongle name prefixes. */
	public static boolean isDongleAp(String ssid) {
		return AdaptateUtil.isTianCiWifi(ssid);
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	public static boolean isWifiEnabled(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi != null && wifi.isWifiEnabled();
	}

	public static void setWifiEnabled(Context context, boolean enabled) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			wifi.setWifiEnabled(enabled);
		}
	}
}
