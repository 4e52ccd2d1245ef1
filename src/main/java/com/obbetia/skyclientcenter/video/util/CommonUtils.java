package com.obbetia.skyclientcenter.video.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.obbetia.skyclientcenter.base.utils.PreferencesUtil;

import java.util.Collection;
import java.util.Locale;

/** Helpers of the phone's own player: time text, screen size, and the player settings. */
public class CommonUtils {
	public static final String KEY_DLNA_AUTO_OPEN = "KEY_DLNA_AUTO_OPEN";
	public static final String KEY_DECODE_TYPE = "KEY_DECODE_TYPE";
	public static final String KEY_PLAY_TRACE = "KEY_PLAY_TRACE";

	/** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
	public static String formatDuration(long millis) {
		long s = Math.max(0, millis / 1000);
		return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
				: String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}

	/** Width and height of the screen in pixels. */
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** Whether the player starts the device service, so the phone can be cast to (on by default). */
	public static boolean isDlnaAutoOpen(Context context) {
		return PreferencesUtil.getInstance(context).getBoolean(KEY_DLNA_AUTO_OPEN, true);
	}

	/** 0 hardware decoding (default), 1 software decoding into push buffers. */
	public static int getDecodeType(Context context) {
		return PreferencesUtil.getInstance(context).getInt(KEY_DECODE_TYPE);
	}

	/** Whether online playback is kept in the history (on by default). */
	public static boolean isTraceable(Context context) {
		return PreferencesUtil.getInstance(context).getBoolean(KEY_PLAY_TRACE, true);
	}

	public static boolean isEmpty(Collection<?> items) {
		return items == null || items.isEmpty();
	}
}
