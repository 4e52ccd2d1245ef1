/*
 * Holds the application context, a Handler, the current user's session and the "Bxk_config"
 * preferences in one eager singleton, and offers helpers for preferences, storage paths, toasts
 * and starting screens. init must run before the preference and user methods. It sets up the
 * helper, scanner, image loader, crash handler and preferences only when the current process name
 * equals the package name, so other processes get a context and handler but no preferences.
 * setUser, login and clearUser keep the in-memory userId and userKey matched to the preferences:
 * key "userid" holds the id, and the id holds its key. The path helpers create each directory they
 * return, but never the file.
 */
package com.jalrolor.app.sdk.dzbxk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrolor.app.common.qrcode.CaptureActivity;
import com.jalrolor.app.common.qrcode.ScanInitializer;
import com.jalrolor.app.common.utils.ImageLoader;
import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;
import com.shwy.jalrolor.exception.CrashHandler;
import com.shwy.jalrolor.utils.SecurityUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class DzbxkSdk {
    /**
     * Created when the class loads, so getInstance never returns null; the instance keeps no state
     * until init runs.
     */
    private static final DzbxkSdk instance = new DzbxkSdk();
    /**
     * Set only after the main-process setup in init succeeds, and read by the assertions in the
     * user methods.
     */
    private boolean initialized = false;

    private Context context;

    private Handler handler;

    private SecurityUtils.ParamHolder securityKeyValues;
    //当前用户信息
    public SharedPreferences preferences;
    /**
     * These three start empty rather than null so that the TextUtils.isEmpty checks in isLoggedIn
     * and hasSession have a defined value before any login.
     */
    public String userKey = "";
    public String userId = "";
    public String accessToken = "";

    public static DzbxkSdk getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The assertion runs only when assertions are enabled. The context is kept for the life of
        // the singleton, so it should be an application-wide context rather than an Activity.
        assert context instanceof Application : "必须在Application调用setContext(Context applicationContext)";
        this.context = context;
        // The Handler binds to the looper of the thread that calls init, so runOnMain reaches the
        // main thread only if init ran there.
        handler = new Handler();

        // A repeated init call still replaces the context and handler but skips the one-time setup
        // below.
        if (!initialized) {
            // Comparing the process name with the package name limits the setup to the app's
            // default process.
            if (getCurrentProcessName().equals(this.context.getPackageName())) {
                BxkHelper.getInstance().load(context);
                ScanInitializer.getInstance().init(context);
                ImageLoader.getInstance().init(context);
                CrashHandler.getInstance().init(context);
                preferences = this.context.getSharedPreferences("Bxk_config",
                        Context.MODE_PRIVATE);
                initialized = true;
            }
        }
    }

    public void runOnMain(Runnable runnable) {
        handler.post(runnable);
    }

    public String getPref(String key, String def) {
        return preferences.getString(key, def);
    }

    public boolean putPref(String key, String value) {
        // commit writes synchronously and returns whether the write succeeded, which is what this
        // method returns.
        return preferences.edit().putString(key, value).commit();
    }

    /**
     * Restores a session. When newUserId is non-empty and equals the stored "userid", the key
     * stored under that id is reloaded. Otherwise all preferences are wiped and only the new id is
     * recorded, with no key. For example, with "42" stored under key "k", setUser("42", t) gives
     * userKey "k"; setUser("7", t) clears everything and leaves userId "7" and userKey "".
     * accessToken is taken as passed either way.
     */
    public void setUser(String newUserId, String accessToken) {
        assert initialized : "必须先调用setContext(Context applicationContext)";
        if (newUserId == null) {
            newUserId = "";
        }
        this.accessToken = accessToken;

        String spUserId = getPref("userid", "");
        if (!TextUtils.isEmpty(newUserId) && spUserId.equals(newUserId)) {
            userKey = getPref(newUserId, "");
            this.userId = newUserId;
        } else {
            // clearUser clears the whole preference file, not only the user entries.
            clearUser();

            if (!TextUtils.isEmpty(newUserId)) {
                this.userId = newUserId;
                putPref("userid", userId);
            }

        }
    }

    public void login(String newUserId, String newKey) {
        // Clearing first removes the previous user's id and key before the new pair is written.
        clearUser();
        if (newUserId == null) {
            newUserId = "";
        }
        if (newKey == null) {
            newKey = "";
        }

        userId = newUserId;
        userKey = newKey;

        // Empty values are not written, so a login with an empty key leaves only the id stored.
        if (!TextUtils.isEmpty(userId)) {
            putPref("userid", userId);
        }
        if (!TextUtils.isEmpty(userKey)) {
            putPref(userId, userKey);
        }

    }

    /**
     * Wipes every preference and the in-memory id and key; accessToken is not changed here.
     */
    public void clearUser() {
        preferences.edit().clear().commit();
        userKey = "";
        userId = "";
    }

    public boolean isLoggedIn() {
        assert initialized : "必须先调用setContext(Context applicationContext)";
        // Both a token and a user id are needed.
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(userId);
    }

    public boolean hasSession() {
        assert initialized : "必须先调用setContext(Context applicationContext)";
        // Also true with only a stored key and no token, as after setUser restores a known user
        // with an empty token.
        return (isLoggedIn() || !TextUtils.isEmpty(userKey));
    }

    /**
     * Finds the entry in the running-process list whose pid matches this process and returns its
     * name, or null when none matches.
     */
    public String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List l = activityManager.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
                    .next());
            if (info.pid == pid) {
                processName = info.processName;
                return processName;
            }
        }
        return processName;
    }

    public SecurityUtils.ParamHolder getSecurityKeyValues() {
        // A null value is only reported through a printed stack trace and is still returned, so
        // callers must handle null.
        if (securityKeyValues == null) {
            new Exception("warnning getSecurityKeyValuesObject() return null").printStackTrace();
        }
        return securityKeyValues;
    }

    /**
     * Builds cacheDir[/subdir][/file] and creates the directory levels. An empty subdir or file
     * skips that level, so getCacheFile("img", null) returns the img directory itself.
     */
    public File getCacheFile(String subdir, String file) {
        File ret = context.getCacheDir();
        ensureDirectory(ret);

        if (!TextUtils.isEmpty(subdir)) {
            ret = new File(ret, subdir);
            ensureDirectory(ret);
        }

        if (!TextUtils.isEmpty(file))
            ret = new File(ret, file);

        return ret;
    }

    /**
     * Same layout as getCacheFile, rooted at the app's files directory.
     */
    public File getFilesFile(String subdir, String file) {
        File ret = context.getFilesDir();
        ensureDirectory(ret);

        if (!TextUtils.isEmpty(subdir)) {
            ret = new File(ret, subdir);
            ensureDirectory(ret);
        }

        if (!TextUtils.isEmpty(file))
            ret = new File(ret, file);

        return ret;
    }

    public boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns externalRoot/packageName, or externalRoot/packageName/origin when origin is
     * non-empty, creating the directory. Returns null when external storage is not mounted.
     */
    public File getExternalDir(String origin) {
        if (!isExternalStorageMounted()) {
            return null;
        }

        File ret = new File(Environment.getExternalStorageDirectory(),
                context.getPackageName());
        if (TextUtils.isEmpty(origin)) {
            ensureDirectory(ret);
        } else {
            ret = new File(ret, origin);
            ensureDirectory(ret);
        }
        return ret;
    }

    /**
     * Same layout as getCacheFile, under the external "cache" directory; returns null when storage
     * is unmounted.
     */
    public File getExternalCacheFile(String dir, String name) {
        if (!isExternalStorageMounted()) {
            return null;
        }

        File ret = getExternalDir("cache");
        ensureDirectory(ret);

        if (!TextUtils.isEmpty(dir)) {
            ret = new File(ret, dir);
            ensureDirectory(ret);
        }

        if (!TextUtils.isEmpty(name)) {
            ret = new File(ret, name);
        }
        return ret;

    }

    /**
     * Same layout as getCacheFile, under the external "files" directory; returns null when storage
     * is unmounted.
     */
    public File getExternalFilesFile(String dir, String name) {
        if (!isExternalStorageMounted()) {
            return null;
        }

        File ret = getExternalDir("files");
        ensureDirectory(ret);

        if (!TextUtils.isEmpty(dir)) {
            ret = new File(ret, dir);
            ensureDirectory(ret);
        }

        if (!TextUtils.isEmpty(name)) {
            ret = new File(ret, name);
        }
        return ret;

    }

    /**
     * Returns true for any path that already exists, without checking that it is a directory.
     * Otherwise it returns the result of mkdirs.
     */
    public static boolean ensureDirectory(File dir) {
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }

    public static void openCaptureActivity(Context context) {
        CaptureActivity.start(context, false);
    }

    public static void openBxkList(Context context) {
        // The action is built from the host package name, so the list screen must declare that
        // action in the host app's manifest.
        Intent intent = new Intent(context.getPackageName() + ".ACTION_VIEW_BXK_LIST");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public ActivityManager getActivityManager() {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public void showToast(String message) {
        //无法解析主机时提示用户检查网络
        if (message.contains("Unable to resolve host")) {
            message = context.getResources().getString(R.string.bxk_str_checkNetwork);
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public File getEpdfFile(String url) {
        String fileName = url;
        if(url.contains("://")) {
            int i = url.lastIndexOf("/");
            if (i > 0) {
                fileName = url.substring(i + 1);
            }
        }
        File eppfFile = getExternalDir("epdf");
        if (eppfFile == null) {
            return null;
        }
        ensureDirectory(eppfFile);
        eppfFile = new File(eppfFile, fileName);
        return eppfFile;
    }
}
