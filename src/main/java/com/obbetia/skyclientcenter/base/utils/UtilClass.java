/*
 * Static helpers for screen-unit conversion, SDK checks, storage folders, size and duration text,
 * package version lookups, a device UUID and Wi-Fi selection. The folder helpers start from
 * getDir(), which sits under the external storage root, and create missing folders along the way.
 * Some of them fall back to /flash or to the app's files folder, and some may return null.
 * getUseFullWifi uses AdaptateUtil to skip networks whose names carry its fixed prefixes.
 * clearWifiPassword and isClearWifiPassword share a single semicolon-separated entry in the
 * "clientcenter" preferences.
 */
package com.obbetia.skyclientcenter.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.UUID;

public class UtilClass {
	/**
	 * Subfolder names are resolved under the DIR root returned by getDir().
	 */
	public static final String SCREENSHOT = "tvpi"; // 截图保存目录
	public static final String DIR = "obbetia"; // 缓存主目录
	public static final String TEMP_DIR = ".temp";
	public static final String ROTATE_DIR = ".rotate"; // 照片缓存目录
	public static final String ROTATE_FILE = "rotate.jpg";
	public static final String Vedio_DIR = "vedio";
	public static final String App_DIR = "app";

	/**
	 * Adds 0.5 before truncating to round to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5
	 * = 5.0, so the result is 5.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 获取Android 平台SDK版本
	 */
	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			// SDK_INT is already an int, so the NumberFormatException handler is never reached and
			// this returns the platform level.
			version = Integer.valueOf(Build.VERSION.SDK_INT);
		} catch (NumberFormatException e) {
		}
		return version;
	}
	
	/** 
	 * 判断SDK版本当前版本 API Level 11 
	 */  
	public static boolean isHightSDKVersion() {  
		int version = getAndroidSDKVersion();  
		return version >= Build.VERSION_CODES.HONEYCOMB;  
	} 
	
	/**
	 * Adds the same 0.5 offset as dip2px but keeps the fraction, so the result is half a pixel
	 * above the exact product.
	 */
	public static float dip2pxFloat(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (dpValue * scale + 0.5f);
	}

	/**
	 * Returns null when external storage is absent; it has no fallback location.
	 */
	public static File getTempDir() {
		File ret = null;

		File external = getDir();
		if (external != null && external.exists()) {
			ret = new File(external, TEMP_DIR);
			if (!ret.exists()) {
				ret.mkdir();
			}
		}

		return ret;
	}

	/**
	 * Tries the external root first, then /flash, then the app's private files folder. It returns
	 * a File for rotate.jpg inside the chosen folder without creating the file itself.
	 */
	public static File getRotateFile(Context context) {
		File skyworthdir = null;
		File ret = null;

		File external = getDir();
		if (external != null && external.exists()) {
			ret = new File(external, ROTATE_DIR);
			if (!ret.exists()) {
				ret.mkdir();
			}
		}

		// Covers both "no external root" and "external subfolder could not be created".
		if (ret == null || (ret != null && !ret.exists())) {
			if (hasFlash()) {
				skyworthdir = new File("/flash/" + DIR);
				if (!skyworthdir.exists()) {
					skyworthdir.mkdir();
				}
				ret = new File(skyworthdir, ROTATE_DIR);
				if (!ret.exists()) {
					ret.mkdir();
				}
			} else {
				skyworthdir = new File(context.getFilesDir(), DIR);
				if (!skyworthdir.exists()) {
					skyworthdir.mkdir();
				}
				ret = new File(skyworthdir, ROTATE_DIR);
				if (!ret.exists()) {
					ret.mkdir();
				}
			}
		}

		// Returns null if even the fallback folder could not be made.
		if (ret != null && ret.exists()) {
			ret = new File(ret, ROTATE_FILE);
		} else {
			ret = null;
		}
		return ret;
	}

	public static File getVedioDir() {
		File ret = null;

		File external = getDir();
		if (external != null && external.exists()) {
			ret = new File(external, Vedio_DIR);
			if (!ret.exists()) {
				ret.mkdir();
			}
		}
		return ret;
	}

	/**
	 * Same App_DIR target as getAppDir, but without the private files fallback, so it returns null
	 * when neither external storage nor /flash is usable.
	 */
	public static File getDownloadDir(Context context) {
		File skyworthdir = null;
		File ret = null;

		File external = getDir();
		if (external != null && external.exists()) {
			ret = new File(external, App_DIR);
			if (!ret.exists()) {
				ret.mkdir();
			}
		} else {
			if (hasFlash()) {
				skyworthdir = new File("/flash/" + DIR);
				if (!skyworthdir.exists()) {
					skyworthdir.mkdir();
				}
				ret = new File(skyworthdir, App_DIR);
				if (!ret.exists()) {
					ret.mkdir();
				}
			}
		}
		return ret;
	}

	/**
	 * Always ends with a non-null File. The internal-storage branch is the last resort when
	 * external storage and /flash are both unavailable.
	 */
	public static File getAppDir(Context context) {
		File skyworthdir = null;
		File ret = null;

		File external = getDir();
		if (external != null && external.exists()) {
			ret = new File(external, App_DIR);
			if (!ret.exists()) {
				ret.mkdir();
			}
		} else {
			if (hasFlash()) {
				skyworthdir = new File("/flash/" + DIR);
				if (!skyworthdir.exists()) {
					skyworthdir.mkdir();
				}
				ret = new File(skyworthdir, App_DIR);
				if (!ret.exists()) {
					ret.mkdir();
				}
			} else {
				skyworthdir = new File(context.getFilesDir(), DIR);
				if (!skyworthdir.exists()) {
					skyworthdir.mkdir();
				}
				ret = new File(skyworthdir, App_DIR);
				if (!ret.exists()) {
					ret.mkdir();
				}
			}
		}
		return ret;
	}

	/**
	 * Probes writability by creating and deleting a test file. If the file already exists,
	 * createNewFile returns false and so does this method.
	 */
	private static boolean hasFlash() {
		File flashtest = new File("/flash/test.dat");
		try {
			boolean isSuc = flashtest.createNewFile();
			if (isSuc) {
				flashtest.delete();
				return true;
			}
		} catch (IOException e) {
			return false;
		}

		return false;
	}

	/**
	 * Creates the "obbetia" folder under the external storage root if needed; returns null only
	 * when that root does not exist.
	 */
	public static File getDir() {
		File external = null;
		if (Environment.getExternalStorageDirectory().exists()) {
			external = new File(Environment.getExternalStorageDirectory(), DIR);
			// The result of mkdir() is not checked, which is why callers test exists() on the
			// returned folder.
			if (!external.exists()) {
				external.mkdir();
			}
		}
		return external;
	}

	/**
	 * Divides by 1024 until the quotient reaches 0 to pick the unit, then formats to two decimals
	 * using the default locale's separator. For example, 1536 gives index 1, 1536 / 1024 = 1.5,
	 * and the result is "1.50K"; 0 gives "0.00Byte".
	 */
	public static String computeLength(long size) {
		int index = 0;

		long s = size;
		while (true) {
			s = s / 1024;
			if (s <= 0) {
				break;
			}

			index++;
		}

		double ns = size / (Math.pow(1024, index));
		DecimalFormat formater = new DecimalFormat("0.00");
		String strNs = formater.format(ns);

		switch (index) {
		case 0:
			strNs += "Byte";
			break;
		case 1:
			strNs += "K";
			break;
		case 2:
			strNs += "M";
			break;
		case 3:
			strNs += "G";
			break;
		case 4:
			strNs += "T";
			break;
		case 5:
			strNs += "P";
			break;
		case 6:
			strNs += "E";
			break;
		default:
			strNs += "Byte";
			break;
		}

		return strNs;
	}

	/**
	 * Splits the time into days, hours, minutes, seconds and milliseconds. For example, 3723456 ms
	 * with needMillis gives "01:02:03.456", or "00:01:02:03.456" with forceShowHours.
	 */
	public static String millisTimeToDotFormat(long time,
			boolean forceShowHours, boolean needMillis) {
		

		long one_minute_mullis = 60 * 1000;
		long one_hour_mullis = 60 * one_minute_mullis;
		long one_day_mullis = 24 * one_hour_mullis;
		
		long days = time / (one_day_mullis);
		long hours = (time - (days * one_day_mullis)) / one_hour_mullis;
		long minutes = (time - (days * one_day_mullis) - hours
				* one_hour_mullis)
				/ one_minute_mullis;
		
		long seconds = (time - (days * one_day_mullis) - hours
				* one_hour_mullis - minutes * one_minute_mullis) / 1000;
		
		long mullis = time - days * one_day_mullis - hours * one_hour_mullis
				- minutes * one_minute_mullis - seconds * 1000;

		String daystr = days < 10 ? "0" + days : "" + days;
		String hourstr = hours < 10 ? "0" + hours : "" + hours;
		String minutesstr = minutes < 10 ? "0" + minutes : "" + minutes;
		String secondstr = seconds < 10 ? "0" + seconds : "" + seconds;
		String mullis_str = mullis < 10 ? "00" + mullis : mullis < 100 ? "0" + mullis : "" + mullis;
		
		String daystr2 = forceShowHours ? daystr + ":" : "";
		String strMillis = needMillis ? "." + mullis_str : "";
		String result = null;
		
		// Without forceShowHours, whole days are dropped from the text, so 25 hours reads
		// "01:00:00". A zero hour is omitted entirely.
		if (!forceShowHours) {
			if(hourstr.equals("00")){
				result = minutesstr + ":" + secondstr + strMillis;
			}else{
				result = hourstr + ":" + minutesstr + ":" + secondstr + strMillis;
			}
		}else{
		
		result = daystr2 + hourstr + ":" + minutesstr + ":" + secondstr + strMillis;
		}
		return result;
	}

	public static String getAppName(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup fails, packageInfo stays null and this line throws
		// NullPointerException.
		return packageInfo.applicationInfo.loadLabel(context.getPackageManager())
				.toString();
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static int getVerCode(Context context) {
		// Returns -1 when this package's info cannot be found; getVerName returns an empty string
		// in the same case.
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verCode;
	}

	public static String getVerName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verName;
	}

	/**
	 * Returns true as soon as any char falls in the CJK range 0x4E00 to 0x9FBB. The name must not
	 * be null.
	 */
	public final static boolean isChineseCharacter(String name) {
		char[] ch = name.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			char c = ch[i];
			if (c >= 0x4E00 && c <= 0x9FBB) {
				return true;
			}
		}
		return false;
	}

	public static class Config {
		public String ssid;
		public String pwd;

	}
	
	/**
	 * Null values from the telephony or settings services become the text "null" through string
	 * concatenation, so hashing never sees null. The Android ID hash forms the high 64 bits, and
	 * the device ID and SIM serial hashes form the low 64 bits.
	 */
	public static String getMyUUID(Context context){
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice = "" + tm.getDeviceId();
		String tmSerial = "" + tm.getSimSerialNumber();
		String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}
	
	/**
	 * Returns the scan result with the highest level among networks that match a saved
	 * configuration with a non-null preSharedKey. Names with AdaptateUtil's prefixes are skipped,
	 * and null is returned if either list is unavailable.
	 */
	public static ScanResult getUseFullWifi(WifiManager wifiMgr)
    {
		ScanResult best = null;
    	List<ScanResult> list = wifiMgr.getScanResults();
    	List<WifiConfiguration> lists = wifiMgr.getConfiguredNetworks();
    	if(list == null || lists == null)
    	{
    		return null;
    	}
    	for (int i = 0; i < list.size(); i++) {
			ScanResult tmp = list.get(i);
			if(AdaptateUtil.isTianCiWifi(tmp.SSID)) continue ;
			if(lists != null)
			{
				for(int j = 0;j < lists.size(); ++j)
				{
					WifiConfiguration tmpa = lists.get(j);
					if(tmpa != null && tmpa.preSharedKey != null)
					{
						// Saved configurations usually store the SSID in double quotes, so both
						// the quoted and the bare forms are compared.
						if(tmpa.SSID.equals("\"" + tmp.SSID + "\"") || tmp.SSID.equals(tmpa.SSID))
						{
							// keep the stronger of the saved networks seen so far
							if (best == null || best.level < tmp.level)
							{
								best = tmp;
							}
							break;
						}
					}
				}	
			}
		}
        return best;
    }
	
	/**
	 * Adds the name to the semicolon-separated list only if it is not already there, so the list
	 * holds no duplicates.
	 */
	public static void clearWifiPassword(Context context,String name)
	{
		if(!isClearWifiPassword(context, name))
		{
		SharedPreferences sp = context.getSharedPreferences("clientcenter", context.MODE_PRIVATE);
		String key = sp.getString("key_wifi_remove", "");
		key = TextUtils.isEmpty(key)?name:key + ";" + name;
		sp.edit().putString("key_wifi_remove", key).commit();
		}
	}
	
	public static boolean isClearWifiPassword(Context context,String name)
	{
		if(name == null) return false;
		SharedPreferences sp = context.getSharedPreferences("clientcenter", context.MODE_PRIVATE);
		String key = sp.getString("key_wifi_remove", "");
		if(TextUtils.isEmpty(key)) return false;
		// Matching is by whole entry after the split, so a name that is only a prefix of a stored
		// name does not match.
		String [] item = key.split(";");
		for(int i = 0;i < item.length;i++)
		{
			if(name.equals(item[i])) return true;
		}
		return false;
	}
	
	/**
	 * Like getTempDir, this returns null when external storage is absent.
	 */
	public static File getScreenShot() {
		File ret = null;

		File external = getDir();
		if (external != null && external.exists()) {
			ret = new File(external, SCREENSHOT);
			if (!ret.exists()) {
				ret.mkdir();
			}
		}
		return ret;
	}
		
}
