/*
 * Checks whether a Wi-Fi network name starts with one of three fixed prefixes. It can test a given
 * name or the SSID of the network the device is connected to now.
 */
package com.obbetia.skyclientcenter.base.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class AdaptateUtil {
	public static boolean isTianCiWifi(String name)
	{
		if (name != null)
		{
			// Each prefix is also tested with a leading double quote, because WifiInfo.getSSID()
			// can return the name wrapped in quotes.
			if (name.startsWith("Tianci-")||name.startsWith("\"Tianci-") || name.startsWith("Coocaa-")||name.startsWith("\"Coocaa-")||name.startsWith("Xgj-")||name.startsWith("\"Xgj-")) {
				return true;
			}
		}
		return false ;
	}
	
	public static boolean isTianCiWifi(Context context)
	{
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
		WifiInfo info = wifiMgr.getConnectionInfo();
		if(info != null) {
			return isTianCiWifi(info.getSSID());			
		}
		return false;	
	}
}
