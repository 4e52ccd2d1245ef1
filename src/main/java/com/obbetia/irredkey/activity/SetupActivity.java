/*
 * Settings screen that reads stored preferences into toggle and entry rows, writes them back when
 * the user changes them, and manages app caches. onCreate loads the IR mode names and resolves the
 * four cache directories before initViews, because initViews reads irModeNames and posts
 * refreshRunnable, and cache sizing and clearing need those directories. Toggle changes reach the
 * package-private setters through listener objects built with this activity, and entry rows share
 * one click listener. Cache sizing and deletion walk the same four directories, and both skip dex
 * files that sit directly in the internal cache directory.
 */
package com.obbetia.irredkey.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.common.network.NetworkChecker;
import com.common.prefs.SharedPrefs;
import com.quaritra.iot.api.simple.IOTSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.home.HomeActivity;
import com.obbetia.irredkey.activity.views.MoreItemViewToggle;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.prefs.IrModeSettings;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.irredkey.statistics.DeviceInfo;
import com.obbetia.irredkey.views.ItemEnterView;
import com.obbetia.utils.ScreenUtil;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.Locale;

public class SetupActivity extends BaseActionBarActivity {
	private MoreItemViewToggle vibratorToggle;
	private MoreItemViewToggle upsideDownToggle;
	private MoreItemViewToggle remoteNotificationToggle;
	private MoreItemViewToggle remoteLockScreenToggle;
	private ItemEnterView languageItem;
	private ItemEnterView irModeItem;

	private ItemEnterView softUpdateItem;
	private ItemEnterView clearCacheItem;
	TextView irModeValueView;
	TextView cacheSizeView;

	private File cacheDir;
	private File externalCacheDir;
	private File webViewCacheDir;
	private File appStorageDir;

	String logTag = "SetupActivity";
	public Context context = null;

	/**
	 * Field initializers run before onCreate, so this single listener instance already exists when
	 * initViews attaches it to the language, IR mode, cache and update rows.
	 */
	private View.OnClickListener clickListener = new SetupClickListener(this);

	/**
	 * Filled from R.array.ir_mode in onCreate; a stored IR mode is an index into this array, so
	 * any stored value at or past its length is treated as 0.
	 */
	String[] irModeNames = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_setup);
		MyApplication.applyScreenOrientation(this);
		Log.d(logTag, "onCreate");
		setWhiteActionBar();
		this.setTitle(R.string.setup);

		irModeNames = getResources().getStringArray(R.array.ir_mode);

		initCacheDirs();
		initViews();
	}

	private void initViews() {
		vibratorToggle = (MoreItemViewToggle) findViewById(R.id.vibrator);
		upsideDownToggle = (MoreItemViewToggle) findViewById(R.id.upside_down);
		remoteNotificationToggle = (MoreItemViewToggle) findViewById(R.id.is_remote_notification);
		remoteLockScreenToggle = (MoreItemViewToggle) findViewById(R.id.is_remote_lock_screen);
		softUpdateItem = (ItemEnterView) findViewById(R.id.softupdate);
		languageItem = (ItemEnterView) findViewById(R.id.language);
		irModeItem = (ItemEnterView) findViewById(R.id.ir_mode);
		clearCacheItem = (ItemEnterView) findViewById(R.id.clearcache);

		TextView currentVersionView = (TextView) findViewById(R.id.cur_version);
		currentVersionView.setText(this.getString(R.string.current_version)
				+ "V" + DeviceInfo.getInstance().versionName);

		languageItem.setOnClickListener(clickListener);
		irModeItem.setOnClickListener(clickListener);
		clearCacheItem.setOnClickListener(clickListener);

		// When the device reports origin IR, the IR mode row is hidden and irModeValueView stays
		// null.
		if (IOTSDK.getCtrlDeviceManager().hasOriginIR()) {
			irModeItem.setVisibility(View.GONE);
		} else {
			irModeValueView = (TextView) irModeItem.getExtraView();
			IrModeSettings s = IrModeSettings.getInstance();
			int mode = s.getIrMode();
			// An out-of-range stored mode is reset and written back: with two names, a stored 3
			// shows the first name and the stored setting becomes 0.
			if (mode >= irModeNames.length) {
				mode = 0;
				s.setIrMode(mode);
			}
			irModeValueView.setText(irModeNames[mode]);
			irModeValueView.setTextColor(getResources()
					.getColor(R.color.main_color));
		}

		vibratorToggle
				.setTitleText(getString(R.string.str_more_vibrate_switch));
		upsideDownToggle
				.setTitleText(getString(R.string.str_more_direction_switch));
		remoteNotificationToggle
				.setTitleText(getString(R.string.str_more_remote_notification));
		remoteLockScreenToggle
				.setTitleText(getString(R.string.str_more_remote_lockscreen));
		softUpdateItem.setOnClickListener(clickListener);

		// The update badge shows when the launching intent carries push_update equal to "true" in
		// any letter case, or when the "versionNew" preference is the string "true"; a missing
		// bundle or extra falls through to the preference check.
		boolean isPushUpdate = false;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String update = bundle.getString("push_update");
			if (!TextUtils.isEmpty(update) && update.equalsIgnoreCase("true")) {
				isPushUpdate = true;
			}
		}

		if (isPushUpdate
				|| SharedPrefs.getString(this, "versionNew", "").equals("true")) {
			softUpdateItem.showExtraRegion();
		} else {
			softUpdateItem.hideExtraRegion();
		}

		// Both remote toggles default to on when their key was never written.
		if (LogPreferences.getInstance().getBoolean(
				"obbetia.log_is_open_notify", true)) {
			remoteNotificationToggle.setSwitchChecked(true);
		} else {
			remoteNotificationToggle.setSwitchChecked(false);
		}

		if (LogPreferences.getInstance().getBoolean(
				"obbetia.log_is_open_lockscreen", true)) {
			remoteLockScreenToggle.setSwitchChecked(true);
		} else {
			remoteLockScreenToggle.setSwitchChecked(false);
		}

		// Vibrate is stored as an int where 1, also the default, means on; any other value,
		// including 0, shows the switch off.
		int vibrate = LogPreferences.getInstance().getInt(
				"obbetia.log_btn_vibrate", 1);

		if (vibrate == 1) {
			vibratorToggle.setSwitchChecked(true);
		} else {
			vibratorToggle.setSwitchChecked(false);
		}

		// Orientation is shown inverted: stored 1, also the default, shows the upside-down switch
		// off, and any other value shows it on.
		int orientation = LogPreferences.getInstance().getInt(
				"obbetia.log_screen_orientation", 1);
		if (orientation == 1) {
			upsideDownToggle.setSwitchChecked(false);
		} else {
			upsideDownToggle.setSwitchChecked(true);
		}

		// The initial checked states above are set before any adapter is attached.
		vibratorToggle.setAdapter(new SetupVibrateToggleListener(this));
		upsideDownToggle.setAdapter(new SetupScreenReversalToggleListener(this));
		remoteNotificationToggle.setAdapter(new SetupRemoteNoticeToggleListener(
				this));
		remoteLockScreenToggle
				.setAdapter(new LockScreenToggleListener(this));

		// The first refresh is posted to the handler instead of being run inline, so it runs on a
		// later pass of the looper, after this call returns.
		cacheSizeView = (TextView) clearCacheItem.getExtraView();
		handler.post(refreshRunnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Preselects the stored mode, clamped to 0 when out of range; unlike initViews, it does not
	 * write the clamped value back.
	 */
	final void showIrModeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		int mode = IrModeSettings.getInstance().getIrMode();
		if (mode >= irModeNames.length)
			mode = 0;

		DialogInterface.OnClickListener listener = new IrKeyTypeDialogListener(this);
		builder.setSingleChoiceItems(irModeNames, mode, listener);
		builder.create().show();
	}

	final void showLanguageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Locale current = getResources().getConfiguration().locale;

		// Index 0 is Chinese and index 1 is English; the index the user picks reaches
		// LanguageDialogListener.
		String[] items = new String[] { "中文", "English" };
		// Any locale of language "en", "en_US" for example, preselects English.
		int chooseItem = Locale.ENGLISH.getLanguage().equals(current.getLanguage()) ? 1 : 0;

		DialogInterface.OnClickListener listener = new LanguageDialogListener(this);
		builder.setSingleChoiceItems(items, chooseItem, listener);
		builder.create().show();
	}

	/**
	 * Returns early only when the requested locale equals the current one in full, so "en" against
	 * en_US still proceeds. Otherwise it changes the resource configuration and saves only the
	 * language code, for example "en" from en_US, under "obbetia.lan".
	 */
	void setLocale(Locale lang) {

		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration(); // 获取设置对象
		DisplayMetrics metrics = resources.getDisplayMetrics();// 获取屏幕参数：获取分辨率

		if (lang.equals(configuration.locale)) {
			return;

		}
		configuration.locale = lang; // 语言
		resources.updateConfiguration(configuration, metrics);

		LogPreferences.getInstance().putString("obbetia.lan",
				configuration.locale.getLanguage());

		// NEW_TASK together with CLEAR_TASK removes the activities of the existing task, so
		// HomeActivity starts fresh under the new locale; this screen then finishes.
		Intent intent = new Intent(this, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		this.finish();

	}

	/**
	 * Only shows a confirmation dialog with cancel and ok labels; nothing is removed here, and the
	 * callback object receives this activity.
	 */
	final void clearCache() {
		UIHelper.confirmMyDialog(context,
				context.getString(R.string.is_clear_cache),
				context.getString(R.string.cancel),
				context.getString(R.string.ok), new ClearCacheDialogCallback(this));
	}

	/**
	 * Each finish of this screen, including the one in setLocale, first calls closeUpdate on the
	 * application.
	 */
	@Override
	public void finish() {
		MyApplication.getInstance().closeUpdate();
		super.finish();
	}

	/**
	 * With no connection only a toast is shown; otherwise the application runs the update check
	 * with this activity and false.
	 */
	final void checkUpdate() {
		Log.d(logTag, "handleUpdate");
		if (!NetworkChecker.getInstance(getApplicationContext()).isConnected()) {
			ToastUtils.showGlobalShort(R.string.network_check);
		} else {
			MyApplication.getInstance().checkUpdate(this, false);
		}
	}

	/**
	 * These package-private setters write to LogPreferences under the same keys initViews reads,
	 * so the next opening of this screen shows the saved state.
	 */
	void setVibrateSetting(int state) {
		saveVibrate(state);
	}

	/**
	 * Saves first, then applies the orientation to this activity at once.
	 */
	void setOrientationSetting(int state) {
		saveOrientation(state);
		ScreenUtil.setScreenOrientation(this, state);
	}

	void setLockScreenOpen(boolean isOpen) {
		LogPreferences.getInstance().putBoolean(
				"obbetia.log_is_open_lockscreen", isOpen);
	}

	private void saveOrientation(int orientation) {
		LogPreferences.getInstance().putInt(
				"obbetia.log_screen_orientation", orientation);
	}

	private void saveVibrate(int vibrate) {
		LogPreferences.getInstance().putInt("obbetia.log_btn_vibrate",
				vibrate);
	}

	void setNotifyOpen(boolean isOpen) {
		LogPreferences.getInstance().putBoolean(
				"obbetia.log_is_open_notify", isOpen);
	}

	/**
	 * getExternalCacheDir can return null when shared storage is unavailable; sizeOf and
	 * deleteFiles accept null. The WebView cache path is a sibling of the cache directory: its
	 * parent plus /app_webview/Cache.
	 */
	private void initCacheDirs() {
		cacheDir = getCacheDir();
		externalCacheDir = getExternalCacheDir();
		String webViewCache = cacheDir.getParent() + "/app_webview/Cache";
		webViewCacheDir = new File(webViewCache);
		appStorageDir = getStorageDir();
	}

	/**
	 * Uses IRRedKey on external storage when it is mounted, otherwise IRRedKey under the data
	 * folder of the system data directory; the returned File need not exist.
	 */
	private File getStorageDir() {
		String storagePath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			storagePath = Environment.getExternalStorageDirectory()
					+ "/IRRedKey";

		} else {
			storagePath = Environment.getDataDirectory()
					+ "/data/IRRedKey";
		}
		return new File(storagePath);
	}

	/**
	 * Sums the four directories in bytes, then formats the total; a null or missing directory adds
	 * 0.
	 */
	final String getCacheSizeText() {
		double totalSize = 0;
		totalSize += sizeOf(cacheDir);
		totalSize += sizeOf(externalCacheDir);
		totalSize += sizeOf(webViewCacheDir);
		totalSize += sizeOf(appStorageDir);

		return formatSize(totalSize);
	}

	/**
	 * Clears the image loader's memory and disk caches, empties the four directories, then posts
	 * refreshRunnable again, as initViews does.
	 */
	final void clearAllCaches() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();

		deleteFiles(cacheDir);
		deleteFiles(externalCacheDir);
		deleteFiles(webViewCacheDir);
		deleteFiles(appStorageDir);

		handler.post(refreshRunnable);

	}

	/**
	 * Recurses depth first. A directory with children only has its children processed and is not
	 * itself deleted in that call, so only files and already-empty directories are removed. A null
	 * listFiles result, as for a plain file, counts as no children. Dex files whose parent path
	 * equals the path of cacheDir are kept.
	 */
	private void deleteFiles(File dir) {
		if (dir == null)
			return;
		if (dir.listFiles() != null && dir.listFiles().length > 0) {
			// has children
			for (File file : dir.listFiles()) {
				deleteFiles(file);
			}
		} else {
			// file is empty dir or common file.
			if (dir.getParent().equals(cacheDir.getPath())) {
				String ext = getFileExtension(dir.getName());
				if (ext.equals("dex")) {
					// skip dex files directly in the internal cache
					return;
				}
			}

			dir.delete();
		}

	}

	/**
	 * Adds file lengths recursively; a null, missing or non-directory argument yields 0.
	 * Directories add nothing themselves, and dex files directly in cacheDir are left out, so the
	 * files that deleteFiles keeps are not counted.
	 */
	private long sizeOf(File dir) {
		long result = 0;
		File[] files = (dir != null && dir.isDirectory()) ? dir.listFiles() : null;
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					// check dex path
					if (file.getParent().equals(cacheDir.getPath())) {
						String ext = getFileExtension(file.getName());
						if (ext.equals("dex")) {
							// skip
							continue;
						}
					}
					result += file.length();
				} else if (file.isDirectory()) {
					result += sizeOf(file);
				}
			}
		}
		return result;
	}

	/**
	 * Divides by 1024 at each step and stops at the first unit whose next quotient is below 1. For
	 * example, 500 gives a kilo value below 1, so the result is "500.0B" in the double's default
	 * text; 1536 gives kilo 1.5 with mega below 1, so "1.50KB". Rounding mode 4 is
	 * BigDecimal.ROUND_HALF_UP, applied at two decimals.
	 */
	private String formatSize(double size) {
		double kilo = size / 1024;
		String ret = "";
		if (kilo < 1) {
			ret = size + "B";
		} else {
			double mega = kilo / 1024;
			if (mega < 1) {
				BigDecimal bd = new BigDecimal(Double.toString(kilo));
				bd = bd.setScale(2, 4);
				ret = bd.toPlainString() + "KB";
			} else {
				double giga = mega / 1024;
				if (giga < 1) {
					BigDecimal bd = new BigDecimal(Double.toString(mega));
					bd = bd.setScale(2, 4);
					ret = bd.toPlainString() + "M";
				} else {
					double end = giga / 1024;
					if (end < 1) {
						BigDecimal bd = new BigDecimal(Double.toString(giga));
						bd = bd.setScale(2, 4);
						ret = bd.toPlainString() + "G";
					} else {
						// Only this branch builds the BigDecimal from the double itself rather
						// than from its decimal string, so the exact binary value is what gets
						// rounded.
						BigDecimal bd = new BigDecimal(end);
						bd = bd.setScale(2, 4);
						ret = bd.toPlainString() + "T";
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Scans from the end for the last dot and returns the text after it. "classes.dex" finds the
	 * dot at 7 and returns "dex", and "a.tar.gz" returns "gz". A name with no dot leaves pos at
	 * -1, which is moved to the length, so the result is "".
	 */
	private String getFileExtension(String filepath) {
		int pos = filepath.length() - 1;
		int end = pos;
		while (pos >= 0) {
			if (filepath.charAt(pos) == '.') {
				pos += 1;
				break;
			}
			pos--;
		}
		// no dot found: empty extension
		if (pos < 0) {
			pos = end + 1;
		}
		String extension = filepath.substring(pos);
		return extension;
	}

	/**
	 * Field initializers run in order before onCreate, so handler and refreshRunnable are ready
	 * though declared last; the Handler binds to the looper of the thread that constructs the
	 * activity.
	 */
	private Handler handler = new Handler();
	private Runnable refreshRunnable = new UpdateLabelRunnable(this);
}
