/*
 * Provides static helpers for a media-casting UI: the device's Wi-Fi IPv4 address, readable file
 * sizes and durations, clocks and numbers drawn as digit images in SpannableStrings, dp
 * conversion, dates, mapping a URL to a source name, and a pressed-color selector. The digit-span
 * builders share createDigitSpan and createColonSpan. getSourceName delegates to
 * resolveSourceName, which falls back to getHost. No method keeps state between calls.
 */
package com.obbetia.skyclientcenter.tvpie.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;

import com.zcl.zredkey.R;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class MediaUtils {

	public static InetAddress getLocalIpAddress(Context context) {

		InetAddress ip = null;

		// A null context skips the lookup and returns null.
		if (context != null) {

			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();

			// The Wi-Fi address holds its first octet in the lowest byte
			String ipAddressString = String.format(Locale.US, "%d.%d.%d.%d", (ipAddress & 0xFF),
					((ipAddress >> 8) & 0xFF), ((ipAddress >> 16) & 0xFF), (ipAddress >> 24 & 0xFF));

			try {

				// getByName on a dotted numeric string parses it without a DNS lookup.
				ip = InetAddress.getByName(ipAddressString);

			} catch (UnknownHostException e) {

				ip = null;

				e.printStackTrace();
			}
		}

		return ip;
	}

	public static String formatFileSize(long size) {

		int step = 1024;

		int unitIndex = 0;

		long _size = size;

		// Each pass divides by 1024. For example, 1536 gives one pass, so unitIndex is 1, value is
		// 1.5 and the result is "1.50K". Zero or negative sizes stay at unitIndex 0 and get
		// "Byte".
		while ((_size /= step) > 0) {
			unitIndex++;
		}

		double value = size / Math.pow(step, unitIndex);

		// DecimalFormat follows the default locale, so the decimal separator may be a comma.
		String _value = new DecimalFormat("0.00").format(value);

		String unit = "Byte";

		switch (unitIndex) {
		case 0:
			unit = "Byte";
			break;
		case 1:
			unit = "K";
			break;
		case 2:
			unit = "M";
			break;
		case 3:
			unit = "G";
			break;
		case 4:
			unit = "T";
			break;
		case 5:
			unit = "P";
			break;
		case 6:
			unit = "E";
			break;
		default:
			break;
		}

		return _value + unit;
	}

	/**
	 * Splits milliseconds into day, hour, minute, second and millisecond parts, each zero-padded
	 * to two digits, or three for milliseconds. Hours are always shown when needDay is set;
	 * otherwise an hour field of 00 is dropped. Example: 3,725,004 ms is 1 h 2 m 5 s 4 ms, giving
	 * "01:02:05", or "01:02:05.004" with needMillis.
	 */
	public static String formatDuration(long totalMillis, boolean needDay,
			boolean needMillis) {

		long day = 1000 * 60 * 60 * 24;
		long hour = 1000 * 60 * 60;
		long minute = 1000 * 60;
		long second = 1000;

		// Each field subtracts the larger units already taken, so for non-negative input minutes
		// stay within 0-59 and milliseconds within 0-999.
		long d = totalMillis / day;
		long h = (totalMillis - d * day) / hour;
		long m = (totalMillis - d * day - h * hour) / minute;
		long s = (totalMillis - d * day - h * hour - m * minute) / second;
		long ms = totalMillis - d * day - h * hour - m * minute - s * second;

		String D = d < 10 ? "0" + d : "" + d;
		String H = h < 10 ? "0" + h : "" + h;
		String M = m < 10 ? "0" + m : "" + m;
		String S = s < 10 ? "0" + s : "" + s;
		String MS = ms < 10 ? "00" + ms : ms < 100 ? "0" + ms : "" + ms;

		String _D = needDay ? D + ":" : "";
		String _MS = needMillis ? "." + MS : "";

		String duration;

		if (needDay) {

			duration = _D + H + ":" + M + ":" + S + _MS;

		} else {

			if (H.equals("00")) {

				duration = M + ":" + S + _MS;

			} else {

				duration = H + ":" + M + ":" + S + _MS;
			}
		}

		return duration;
	}

	/**
	 * Hours are not capped at 24 and can exceed two digits; an int of milliseconds limits the
	 * range to about 596 hours. For example, 3,725,004 gives "01:02:05".
	 */
	public static String formatTimeMillis(int time) {

		int h = time / (1000 * 60 * 60);

		int r = time % (1000 * 60 * 60);

		int m = r / (1000 * 60);

		int s = r % (1000 * 60) / 1000;

		return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
	}

	/**
	 * Uses the same split as formatTimeMillis, but on whole seconds first; 59,999 ms truncates to
	 * "00:00:59".
	 */
	public static String formatTimeText(int time) {

		int h = (time / 1000) / 3600;
		int m = (time / 1000) % 3600 / 60;
		int s = (time / 1000) % 60;

		String hour = String.valueOf(h);
		String minute = String.valueOf(m);
		String second = String.valueOf(s);

		if (h < 10) {

			hour = "0" + h;
		}
		if (m < 10) {

			minute = "0" + m;
		}
		if (s < 10) {

			second = "0" + s;
		}

		return hour + ":" + minute + ":" + second;
	}

	/**
	 * Overlays each character of a fixed "00:00:00" string with an image span, so the text length
	 * is always 8. Each field has exactly two digit slots, so hours are expected to be below 100.
	 * For 3,725,004 ms the hour field gives ten 0 and a 1.
	 */
	public static SpannableString buildClockSpans(Context context, int time) {

		SpannableString clockSpans = new SpannableString("00:00:00");

		int h = (time / 1000) / 3600;
		int m = (time / 1000) % 3600 / 60;
		int s = (time / 1000) % 60;

		int ten, a;

		ten = h / 10;
		a = h % 10;

		clockSpans.setSpan(createDigitSpan(context, ten), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clockSpans.setSpan(createDigitSpan(context, a), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clockSpans.setSpan(createColonSpan(context), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ten = m / 10;
		a = m % 10;

		clockSpans.setSpan(createDigitSpan(context, ten), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clockSpans.setSpan(createDigitSpan(context, a), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clockSpans.setSpan(createColonSpan(context), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ten = s / 10;
		a = s % 10;

		clockSpans.setSpan(createDigitSpan(context, ten), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clockSpans.setSpan(createDigitSpan(context, a), 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return clockSpans;
	}

	/**
	 * Negative input returns null. Digits are collected least significant first, with one '0'
	 * placeholder per digit. Spans are then set from the end of the list, so the leftmost
	 * character gets the most significant digit. Example: 305 collects [5,0,3], builds the pattern
	 * "000" and spans 3, 0, 5 from left to right.
	 */
	public static SpannableString buildNumberSpans(Context context, int input) {

		SpannableString numberSpans = null;

		if (input >= 0) {

			int number = input;

			List<Integer> numberList = new ArrayList<Integer>();

			StringBuffer pattern = new StringBuffer();

			while (number >= 10) {

				numberList.add(number % 10);

				number /= 10;

				pattern.append("0");
			}

			numberList.add(number);

			pattern.append("0");

			int count = numberList.size();

			numberSpans = new SpannableString(pattern.toString());

			for (int i = count - 1, j = 0; i >= 0; i--, j++) {

				int index = numberList.get(i);

				numberSpans.setSpan(createDigitSpan(context, index), j, j + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return numberSpans;
	}

	private static ImageSpan createColonSpan(Context context) {

		return new ImageSpan(context, R.drawable.number_colon);
	}

	/**
	 * Maps 0 to 9 to their digit drawables; any other value yields null instead of a span.
	 */
	private static ImageSpan createDigitSpan(Context context, int digit) {

		int id = -1;

		switch (digit) {

		case 0:
			id = R.drawable.number_0;
			break;

		case 1:
			id = R.drawable.number_1;
			break;

		case 2:
			id = R.drawable.number_2;
			break;

		case 3:
			id = R.drawable.number_3;
			break;

		case 4:
			id = R.drawable.number_4;
			break;

		case 5:
			id = R.drawable.number_5;
			break;

		case 6:
			id = R.drawable.number_6;
			break;

		case 7:
			id = R.drawable.number_7;
			break;

		case 8:
			id = R.drawable.number_8;
			break;

		case 9:
			id = R.drawable.number_9;
			break;

		default:
			break;
		}

		return id == -1 ? null : new ImageSpan(context, id);
	}

	// UI utils

	public static int dpToPx(Context context, float value) {

		float scale = context.getResources().getDisplayMetrics().density;

		// Adding 0.5 before truncating rounds positive results to the nearest pixel; for example,
		// 3 dp at density 1.5 is 4.5, which becomes 5.
		return (int) (value * scale + 0.5f);
	}

	// for get screen width
	public static int getScreenWidth(Context context) {

		DisplayMetrics displayMetrics = new DisplayMetrics();

		displayMetrics = context.getResources().getDisplayMetrics();

		return displayMetrics.widthPixels;
	}

	public static String getCurrentDateTime() {
		// Uses hyphens between the time fields as well as the date fields, in the device's default
		// locale.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss",
				Locale.getDefault());
		return sDateFormat.format(new Date());
	}

	public static String formatCurrentDate(String pattern) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern,
				Locale.getDefault());
		return sDateFormat.format(new Date());
	}

	/**
	 * Empty or null URLs return the unknown-source string directly; otherwise that same string is
	 * the fallback passed to resolveSourceName.
	 */
	public static String getSourceName(Context context, String url) {

		if (TextUtils.isEmpty(url)) {

			return context.getResources().getString(R.string.rs_unknow);
		}

		return resolveSourceName(context, url, context.getString(R.string.rs_unknow));
	}

	/**
	 * Checks substrings in order, and the first match wins, so a URL containing both "letv.com"
	 * and "qq.com" takes the letv branch. Matching is case-sensitive and covers the whole URL,
	 * query included. Unmatched URLs fall back to the host from getHost, or to defaultSource when
	 * no host can be parsed.
	 */
	public static String resolveSourceName(Context context, String url,
			String defaultSource) {

		String sourceName = defaultSource;

		if (!TextUtils.isEmpty(url)) {

			if (url.contains("youku.com")) {

				sourceName = context.getString(R.string.rs_youku);

			} else if (url.contains("tudou.com")) {

				sourceName = context.getString(R.string.rs_tudou);

			} else if (url.contains("velreren.com")) {

				sourceName = context.getString(R.string.rs_iqiyi);

			} else if (url.contains("letv.com")) {

				sourceName = context.getString(R.string.rs_letv);

			} else if (url.contains("le.com")) {

				sourceName = context.getString(R.string.rs_letv);

			} else if (url.contains("sohu")) {

				sourceName = context.getString(R.string.rs_sohu);

			} else if (url.contains("qq.com")) {

				sourceName = context.getString(R.string.rs_tencent);

			} else if (url.contains("cntv.con")) {

				sourceName = "CNTV";

			} else if (url.contains("cntv.cn")) {

				sourceName = "CNTV";

			} else if (url.contains("cctv.com")) {

				sourceName = "CNTV";

			} else if (url.contains("cctv.cn")) {

				sourceName = "CNTV";

			} else if (url.contains("http://tvos.vendor.example/website/live/share.php")) {

				sourceName = "CNTV";

			} else if (url.contains("yinyuetai.com")) {

				sourceName = context.getString(R.string.rs_yinyuetai);

			} else if (url.contains("bilibili.com")) {

				sourceName = "\u54D4\u54E9\u54D4\u54E9";

			} else if (url.contains("56.com")) {

				sourceName = "56视频";

			} else if (url.contains("pps.tv")) {

				sourceName = "PPS";

			} else if (url.contains("http://tvos.vendor.example/website/specialTopic") || url.contains("http://dg.tvos.vendor.example/Framework/tvos/index.php")) {

				sourceName = "\u4E13\u9898";

			} else if (url.contains("coocaa.voole") || url.contains("voole.com")) {

				sourceName = "优朋";
			} else if (url.contains("hunantv.com")) {

				sourceName = "芒果TV";
			} else if (url.contains("mgtv.com")) {

				sourceName = "芒果TV";
			} else if (url.contains("ifeng.com")) {

				sourceName = "凤凰视频";
			} else if (url.contains("huya.com")) {

				sourceName = "虎牙直播";
			} else if (url.contains("zhanqi")) {

				sourceName = "战旗直播";
			} else if (url.contains("douyu")) {

				sourceName = "斗鱼直播";
			} else if (url.contains("acfun")) {

				sourceName = "AcFun";
			} else if (url.contains("meipai.com")) {

				sourceName = "美拍";
			} else if (url.contains("pptv.com")) {

				sourceName = "PPTV";
			} else {

				String host = getHost(url);

				if (host != null) {

					if (host.contains("www.")) {

						int index = host.indexOf(".");
						String source = host.substring(index + 1);
						sourceName = source;
					} else {
						sourceName = host;
					}
				}
			}
		}

		return sourceName;
	}

	/**
	 * Returns the lower-cased host, or null when java.net.URL rejects the string, for example one
	 * without a protocol.
	 */
	public static String getHost(String url) {

		String host = null;

		try {
			URL u = new URL(url);
			host = u.getHost().toLowerCase();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return host;
	}

	public static String getTopActivityName(Context context) {

		// Reads the top activity of the most recent task; getRunningTasks is deprecated, and on
		// newer Android versions it may report only the caller's own tasks.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		return activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
	}

	/**
	 * Splits a packed RGB int into its red, green and blue bytes, ignoring any alpha bits. The
	 * pressed-and-enabled state uses the given alpha, and every other state uses the same color
	 * fully opaque. The empty catch-all state is added second so the pressed entry is matched
	 * first.
	 */
	public static StateListDrawable createColorSelector(int pirmaryColor, int alphaOfPrmaryColor) {
		StateListDrawable drawable = new StateListDrawable();

		int[][] states = new int[][] { new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, new int[] {} };
		drawable.addState(states[0], new ColorDrawable(Color
				.argb(alphaOfPrmaryColor, pirmaryColor >> 16 & 0xFF, pirmaryColor >> 8 & 0xFF, pirmaryColor & 0xFF)));
		drawable.addState(states[1], new ColorDrawable(Color
				.argb(255, pirmaryColor >> 16 & 0xFF, pirmaryColor >> 8 & 0xFF, pirmaryColor & 0xFF)));
		return drawable;
	}

}
