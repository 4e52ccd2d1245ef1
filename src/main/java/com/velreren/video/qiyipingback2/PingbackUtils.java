/*
 * Helpers for the pingback send path: building and placing the p2, hu and window_disable fields,
 * reading a system property by reflection, and gathering device data (screen size, MAC, CPU
 * hardware name, home launchers). Screen size and MAC are cached in PingBackSettings, where the
 * sender's common params and rn value read them.
 */
package com.velreren.video.qiyipingback2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public final class PingbackUtils {
	
	/* check to see if the String[] params are all null or empty */
	@SuppressLint("NewApi")
	public static boolean isAllEmpty(String... params) {
		// True for a null or empty array, and for arrays holding only null or "" elements.
		boolean allEmpty = true;
		if(null != params)
		for (String p : params) {
			if (null != p && !p.isEmpty()) {
				allEmpty = false;
				break;
			}
		}
		return allEmpty;
	}
	
	/**
	 * 组成p2，hu，window_disable的参数
	 */
	protected static String buildExtraParams(String url) {
		// 这个类型跳过广告是特殊的
        if(url.contains("tmpstats.gif")){
            // Same rules as PingbackSender.sendPingbackTemp, except that hu here goes through
            // getHuValue.
            if(url.contains("type=skipad131210")){
                return "&hu="+ PingBackSettings.hu+"&window_disable="+ PingBackSettings.windowDisable;
            }
            return "";
        }
        if("3400".equals(PingBackSettings.p2))
            return "&p2="+ PingBackSettings.p2+"&hu="+getHuValue(url);
        else
            return "&p2="+ PingBackSettings.p2+"&hu="+getHuValue(url)+"&window_disable="+ PingBackSettings.windowDisable;
    }

    /**
     * The & or ? delimiters make the match exact, so "&t=30&" does not count, and a t value at the
     * very end of the URL is not matched.
     */
    private static String getHuValue(String url) {
    	// 消息接收/推送类以及 t=3、t=16 的请求，hu 统一报 -2
        if(url.contains("&ct=160810_rcvmsg&") || url.contains("&ct=161015_msgpush&") || url.contains("&t=3&") || url.contains("&t=16&")
                || url.contains("?t=3&") || url.contains("?t=16&")) {
            return "-2";
        }
        return PingBackSettings.hu;
    }

	protected static String insertParams(String url, String param) {
		if (url.indexOf("/b?") != -1) {
			StringBuilder builder = new StringBuilder();
			// A leading & moves to the end so the params join the existing query, e.g. "h/b?x=1"
			// with "&a=1" becomes "h/b?a=1&x=1"; every "/b?" is replaced, and without "/b?" the
			// params are appended.
			param = param.indexOf("&") == 0 ? param.substring(1) + "&" : param;
			builder.append("/b?").append(param);
			url = url.replace("/b?", builder.toString());
		} else {
			url = url + param;
		}
		return url;
	}
	
	protected static String getSystemProperty(Context context, String key) {
		String value = "";
		try {
			ClassLoader classLoader = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
			//参数类型
			@SuppressWarnings("rawtypes")
			Class[] paramTypes = { String.class};
			Method get = SystemProperties.getMethod("get", paramTypes);
			 //参数
            Object[] params = { key };
            // get is static, so the receiver passed to invoke is ignored; any reflection failure
            // yields "".
            value = (String)get.invoke(SystemProperties, params);
		} catch (Exception e) {
			value = "";
		}
		return value;
	}
	
	@SuppressLint("DefaultLocale") 
	protected static String getScreenResolution(Context context) {
		String result = "";
		// The first computed size, e.g. "1920x1080", is cached and reused; with no cache and a
		// null context the result is "" and nothing is stored.
		if (PingBackSettings.screenResolution != null && !PingBackSettings.screenResolution.isEmpty()) {
			result = PingBackSettings.screenResolution;
		} else if (context != null) {
			result = String.format("%dx%d",
					context.getResources().getDisplayMetrics().widthPixels,
					context.getResources().getDisplayMetrics().heightPixels);
			PingBackSettings.screenResolution = result;
		}
		return result;
	}
	
	// 把mac处理成形如AA-BB-CC-DD-EE-FF
	@SuppressLint("DefaultLocale") 
	public static String getMacAddress() {
		String result = "";
		String rawMac = PingBackSettings.rawMac;
		if (rawMac != null && !rawMac.isEmpty()) {
			// e.g. "aa:bb:cc:dd:ee:ff" gives "AA-BB-CC-DD-EE-FF" and prefix "AABBCCDDEEFF"; an
			// empty rawMac leaves both settings unchanged.
			result = rawMac.toUpperCase().replace(":", "-");
			String prefix = result.replaceAll("-", "");
			prefix = prefix.replaceAll(":", "");
			
			prefix = prefix.replaceAll("\\.","");
			PingBackSettings.macPrefix = prefix;
            PingBackSettings.macAddress = result;
		}
		return result;
	}
	
	public static String getHardwareInfo() {
		FileReader fstream = null;
		BufferedReader in = null;
		String line = null;
		final StringBuilder strBuilder = new StringBuilder();
		try {
			fstream = new FileReader("/proc/cpuinfo");
			in = new BufferedReader(fstream, 8192);
			while ((line = in.readLine()) != null) {
				line = line.toLowerCase(Locale.ENGLISH);
				// Only the first line containing "hardware" is used; after lowercasing and
				// stripping, a line like "Hardware : Foo Bar" becomes "foobar".
				if (line.contains("hardware")) {
					strBuilder.append(line.replaceAll(" ", "").replaceAll("\t","").replaceAll("hardware:", ""));
					break;
				}
			}
		} catch (Exception e) {
			Log.e("pingbacklog/getHardwareInfo", "getHardwareInfo: exception happened:", e);
		} finally {
			try {
				if(in != null) {
					in.close();
				}
				if(fstream!= null) {
					fstream.close();
				}
			} catch (IOException e) {
				Log.e("pingbacklog/getHardwareInfo", "getHardwareInfo: exception happened:", e);
			}
		}
		Log.d("pingbacklog/getHardwareInfo", "getHardwareInfo: info="+strBuilder);
		// Returns "" when the file is unreadable or has no such line.
		return PingbackSender.urlEncode(strBuilder.toString());
	}
	
	@SuppressLint("NewApi")
	public static String getLauncherPackages(Context context) {
		String result = "";
		try {
			String defaultLauncherPackageName = "";
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			List<ResolveInfo> homeActivities = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
			ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.GET_INTENT_FILTERS);
			if (resolveInfo != null) {
				defaultLauncherPackageName = resolveInfo.activityInfo.packageName;
				// A resolved package of "android" means no default launcher is set, so none is
				// placed first.
				if (defaultLauncherPackageName.equals("android")) {
					defaultLauncherPackageName = "";
				}
			}
			if (homeActivities != null && homeActivities.size() > 0) {
				// The default launcher comes first, then the other home packages, joined by "|";
				// with no default the leading "|" is removed, giving e.g. "a|b".
				result = result + defaultLauncherPackageName;
				for (ResolveInfo info : homeActivities) {
					String packageName = info.activityInfo.packageName;
					if (!packageName.equals(defaultLauncherPackageName)) {
						result = result + "|" + packageName;
					}
				}
				if (!result.isEmpty() && result.length() > 1) {
					if (result.indexOf("|") == 0) {
						result = result.substring(1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
