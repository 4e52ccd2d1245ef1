package com.obbetia.skyclientcenter.base.data;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * A dongle's own Wi-Fi access point as ConnectActivity lists it: from a scan, or from a saved
 * configuration (isConfig, the password is known). security 0 means an open network.
 */
public class DongleData {
	public static final int SECURITY_NONE = 0;
	public static final int SECURITY_WEP = 1;
	public static final int SECURITY_PSK = 2;
	public static final int SECURITY_EAP = 3;

	public String ssid;
	public String bssid;
	public int security;
	public int networkId = -1;
	public boolean isConfig;
	public int rssi;

	public DongleData(ScanResult result) {
		ssid = result.SSID;
		bssid = result.BSSID;
		rssi = result.level;
		String caps = result.capabilities == null ? "" : result.capabilities;
		security = caps.contains("WEP") ? SECURITY_WEP : caps.contains("PSK") ? SECURITY_PSK
				: caps.contains("EAP") ? SECURITY_EAP : SECURITY_NONE;
	}

	public DongleData(WifiConfiguration config) {
		ssid = config.SSID != null && config.SSID.length() > 1 && config.SSID.startsWith("\"") && config.SSID.endsWith("\"")
				? config.SSID.substring(1, config.SSID.length() - 1) : config.SSID;
		bssid = config.BSSID;
		networkId = config.networkId;
		security = config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK) ? SECURITY_PSK
				: config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ? SECURITY_EAP
				: config.wepKeys != null && config.wepKeys[0] != null ? SECURITY_WEP : SECURITY_NONE;
	}

	/** Signal strength in 0..4 (WifiManager's five levels). */
	public int getLevel() {
		return WifiManager.calculateSignalLevel(rssi, 5);
	}
}
