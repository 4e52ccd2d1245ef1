/*
 * Gives the app one shared handle to a private preferences file named by PREFERENCES_NAME. Typed
 * put methods commit each write at once, and typed getters fall back to fixed defaults when a key
 * is absent. getInstance builds the object from the first Context it receives and hands back that
 * same object afterwards. Every put, remove and clear call goes through the one Editor created in
 * the constructor. The key constants name the entries kept in that file.
 */
package com.obbetia.skyclientcenter.base.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PreferencesUtil {
	/**
	 * Created lazily by getInstance and kept for the life of the process; Contexts passed to later
	 * calls are ignored.
	 */
	private static PreferencesUtil memoryDefaultUtil = null;
	private SharedPreferences sharePreferences;
	/**
	 * Obtained once and reused for every write, so edits from different callers go through the
	 * same Editor object.
	 */
	private SharedPreferences.Editor editor;
	private static final String PREFERENCES_NAME = "SkyClientCenterPreferences";
	
	// setup:
	public final static String KEY_DONGLE_SET = "KEY_DONGLE_SET";
	/**
	 * The string values are the stored key names. Changing a value leaves existing data under the
	 * old name unreadable through the new constant.
	 */
	public final static String KEY_SET = "KEY_SET";
	public final static String KEY_LEFT_SET = "KEY_LEFT_SET";
	public final static String KEY_LOCK = "KEY_LOCK";
	public final static String KEY_PUSH = "KEY_PUSH";
	public final static String KEY_SHAKE = "KEY_SHAKE";
	public final static String KEY_VOICE = "KEY_VOICE";
	public final static String KEY_VIBERATE = "KEY_VIBERATE";
	
	public final static String KEY_LEFT_ATTR_SET = "KEY_LEFT_ATTR_SET";
	public final static String KEY_VERSION_ONLINE = "KEY_VERSION_ONLINE";
	// live:
	public final static String KEY_LIVE_MONITOR = "KEY_LIVE_MONITOR";
	public final static String KEY_DEVICE = "KEY_DEVICE";
	// video:
	public final static String KEY_LOCAL = "KEY_LOCAL";
	public final static String KEY_WEB = "KEY_WEB";
	
	// detail:
	public final static String KEY_PUSH_COMMENT = "KEY_PUSH_COMMENT";
	public final static String KEY_PUSH_LIKE = "KEY_PUSH_LIKE";
	public final static String KEY_PUSH_ATTENT = "KEY_PUSH_ATTENT";
	public final static String KEY_PUSH_SYS = "KEY_PUSH_SYS";
	
	// account:
	public final static String KEY_WEB_MONITOR = "KEY_WEB_MONITOR";
	
	// tips:
	public final static String TIPS_KEY_LOCAL = "TIPS_KEY_LOCAL";
	public final static String TIPS_KEY_HOME_WEB_ICON = "TIPS_KEY_HOME_WEB_ICON";
	public final static String TIPS_KEY_MAINPAGE_WEB_ICON = "TIPS_KEY_MAINPAGE_WEB_ICON";
	public final static String TIPS_KEY_WEBSITE_WEB_ICON = "TIPS_KEY_WEBSITE_WEB_ICON";
	public final static String TIPS_KEY_LOCAL_PIC_PUSH = "TIPS_KEY_LOCAL_PIC_PUSH";
	public final static String TIPS_KEY_LOCAL_MOVIE_PUSH = "TIPS_KEY_LOCAL_MOVIE_PUSH";
	public final static String TIPS_KEY_LOCAL_MUSIC_PUSH = "TIPS_KEY_LOCAL_MUSIC_PUSH";
	
	// local configuration:
	public final static String KEY_BOTTOM_MID_MONITOR = "KEY_BOTTOM_MID_MONITOR";
	public final static String KEY_AUTO_BACK_TO_MONITOR = "KEY_AUTO_BACK_TO_MONITOR";
	public final static String KEY_IS_NEW_USER = "KEY_IS_NEW_USER";
	public final static String KEY_SOFTWARE_UPDATE = "KEY_SOFTWARE_UPDATE";
	public final static String KEY_WEB_LIVE_GUIDE = "KEY_WEB_LIVE_GUIDE";
	public final static String KEY_WEB_CLOSE_GUIDE = "KEY_WEB_CLOSE_GUIDE";
	
	public final static String KEY_JS_SAVE_CHANNEL = "KEY_JS_SAVE_CHANNEL";
	
	public final static String KEY_SOFT_UPDATE_TIME = "KEY_SOFT_UPDATE_TIME";
	
	/**
	 * These values are lowercase, unlike most keys above, and must keep that exact spelling to
	 * match entries already stored.
	 */
	public final static String KEY_RAPID_OR_DEPTH_STANDBY = "rapid_or_depth_standby";

	public final static String PHONE_CALL_PAUSE_PALY = "phone_call_pause_paly";
	
	public final static String KEY_WELCOME_IMAGE_VERSION = "KEY_WELCOME_IMAGE_VERSION";
	public final static String KEY_WELCOME_IMAGE_URL = "KEY_WELCOME_IMAGE_URL";
	
	// 缓存信息
	public final static String KEY_USER_INFO = "key_user_info";
	
	// 缓存响应的模式
	public final static String KEY_MONITOR_MODE = "key_monitor_mode";
	public final static String KEY_MONITOR_DONGLE_GUIDE = "key_monitor_dongle_guide";
	public final static String KEY_MONITOR_TV_GUIDE = "key_monitor_tv_guide";
	public final static String KEY_APP_HTTP_CACHE = "key_app_http_cache";
	public final static String KEY_HISTORY_LAST_ADV_ID = "key_history_last_adv_id";
	public final static String KEY_SERARCH_HOT_HTTP_CACHE ="key_serarch_hot_http_cache";
	private PreferencesUtil(Context context) {
		sharePreferences = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		editor = sharePreferences.edit();
	}
	
	/**
	 * The null check and assignment are not synchronized, so the single instance assumes the first
	 * call is not raced by another thread.
	 */
	public static PreferencesUtil getInstance(Context context) {
		if(memoryDefaultUtil == null) {
			memoryDefaultUtil = new PreferencesUtil(context);
		}
		return memoryDefaultUtil;
	}

	/**
	 * commit() writes to disk synchronously before returning, and its boolean result is not passed
	 * back to the caller.
	 */
	public void put(String key, String value) {
		if (this.editor != null) {
			this.editor.putString(key, value);
			this.editor.commit();
		}
	}
	
	public void put(String key, float value) {
		if (this.editor != null) {
			this.editor.putFloat(key, value);
			this.editor.commit();
		}
	}

	public void put(String key, int value) {
		if (this.editor != null) {
			this.editor.putInt(key, value);
			this.editor.commit();
		}
	}

	public void put(String key, boolean value) {
		if (this.editor != null) {
			this.editor.putBoolean(key, value);
			this.editor.commit();
		}
	}
	
	public void put(String key, long value) {
		if (this.editor != null) {
			this.editor.putLong(key, value);
			this.editor.commit();
		}
	}
	
	public String getString(String key)
	{
		// A missing key yields an empty string rather than null.
		return sharePreferences.getString(key, "");
	}
	
	public int getInt(String key)
	{
		// A missing key yields Integer.MIN_VALUE; use hasKey to tell that apart from a stored
		// value.
		return sharePreferences.getInt(key, Integer.MIN_VALUE);
	}
	
	public float getFloat(String key)
	{
		// Float.MIN_VALUE is the smallest positive float, not the most negative one, so a missing
		// key reads as a tiny positive number.
		return sharePreferences.getFloat(key, Float.MIN_VALUE);
	}
	
	public boolean getBoolean(String key)
	{
		return sharePreferences.getBoolean(key, false);
	}
	
	/**
	 * Lets the caller choose the default returned when the key is absent.
	 */
	public boolean getBoolean(String key,boolean isFalsh)
	{
		return sharePreferences.getBoolean(key, isFalsh);
	}
	
	public long getLong(String key) {
		// A missing key yields Long.MIN_VALUE.
		return sharePreferences.getLong(key, Long.MIN_VALUE);
	}
	
	@SuppressWarnings("deprecation")
	public Set<String> getStrings(String key) {
		// Returns null both when the key is absent and when the platform is below API 11.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? sharePreferences.getStringSet(key, null) : null;
	}
	
	public void put(String key, Set<String> values) {
		// On platforms below API 11 the set is silently not stored.
		if (this.editor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.editor.putStringSet(key, values);
			this.editor.commit();
		}
	}
	
	public boolean hasKey(String key)
	{
		return sharePreferences.contains(key);
	}
	
	public void remove(String key) {
		if (this.editor != null) {
			this.editor.remove(key);
			this.editor.commit();
		}
	}
	
	/**
	 * Removes every entry in this preferences file, not only the keys declared in this class.
	 */
	public void clear()
	{
		if (this.editor != null) {
			this.editor.clear();
			this.editor.commit();
		}
	}
}
