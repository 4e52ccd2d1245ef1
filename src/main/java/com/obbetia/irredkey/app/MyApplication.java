/*
 * Application subclass that sets up the app at process start and exposes shared helpers. onCreate
 * enables push in every process. In the main process only, it sets analytics debug mode and
 * initialises device info, image loading, preferences, the IoT and warranty SDKs, push handlers
 * and the map SDK. It then starts StartupThread for chat, locale, data migration, crash handling
 * and statistics. The static instance set in onCreate backs getInstance and getAppContext, and
 * initProgress reaches 100 when the background thread finishes. Other methods cover update checks,
 * screen orientation, the Wi-Fi address, the HTTP server port and media data source factories.
 */
package com.obbetia.irredkey.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.chat.EMChat;
import com.google.android.exoplayer2.d.v;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.h;
import com.google.android.exoplayer2.upstream.m;
import com.quaritra.iot.api.simple.IOTSDK;
import com.quaritra.iot.data.SaveDbMigrateTo2;
import com.obbetia.utils.android.OSUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obbetia.irredkey.activity.chat.IrredkeyChatManager;
import com.obbetia.irredkey.device.StatInitializer;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.irredkey.statistics.DeviceInfo;
import com.obbetia.irredkey.update.ManualAppUpdater;
import com.obbetia.push.PushRegistrar;
import com.obbetia.skyclientcenter.base.service.NanoHTTPDServer;
import com.obbetia.utils.android.AppMetaData;
import com.obbetia.video.aiqiyi.MediaManager;
import com.obbetia.webSDK.webservice.RestClient;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;
import java.util.Random;

public class MyApplication extends MultiDexApplication {
    public static final Boolean DEBUG = true;
    static public volatile boolean initialized = false;
    private static MyApplication instance = null;

    /**
     * Created when the class loads, but only initialised by initEMChat on StartupThread, so it is
     * not ready before that thread reaches it.
     */
    public static IrredkeyChatManager chatHelper = new IrredkeyChatManager();

    /**
     * Volatile because onCreate resets it on the main thread and StartupThread sets it to 100 once
     * all its steps have returned; readers can poll it to see whether background init is done.
     */
    public static volatile int initProgress = 0;

    /**
     * Set near the end of onCreate and read by createHttpDataSourceFactory, so a factory built
     * before that point gets a null user agent.
     */
    protected String userAgent;

    private String versionName;

    private int versionCode;

    public static Intent launchIntent;

    /**
     * True only if GPS was enabled when onCreate ran; nothing in this class updates it afterwards.
     */
    public boolean mapReady = false;

    /**
     * 设置default配置
     *
     * @param locale 将被设置的Locale
     */
    private void setAppLocale(Locale locale) {
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();

        // The configuration is only changed when the locale differs, so passing the current locale
        // does nothing.
        if (!locale.equals(config.locale)) {
            config.locale = locale;
            res.updateConfiguration(config, dm);
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d("MyApplication", "onLowMemory");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded on platforms without native multidex support.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Log.d("MyApplication", "onCreate");
        long startTs = System.currentTimeMillis();
        super.onCreate();
        initProgress = 0;
        // Assigned before any init call, so code reached from here that calls getInstance or
        // getAppContext gets this object rather than null.
        instance = this;
        versionName = getVersionNameOf(this);
        versionCode = getVersionCodeOf(this);
        Log.d("MyApplication", "onCreate ,versionName:" + versionName);

        // Runs before the main-process check, so push is enabled in every process of the app and
        // not only the main one.
        PushRegistrar.enablePush(getAppContext());
        // Secondary processes skip this whole block and only run the push call above and the lines
        // after the block.
        if (isMainProcess()) {
            long start = System.currentTimeMillis();
            long stop = System.currentTimeMillis();
            Log.d("MyApplication", "setChannel cost " + (stop - start));
            // Analytics debug mode is switched on only when AppMetaData reports SKY_IS_DEBUG as
            // true; false is used when the value is absent.
            if (AppMetaData.getBoolean(AppMetaData.SKY_IS_DEBUG, false)) {
                MobclickAgent.setDebugMode(true);
            }

            start = System.currentTimeMillis();
            DeviceInfo.getInstance();
            stop = System.currentTimeMillis();
            Log.d("MyApplication", "DeviceInfo.getInstance cost " + (stop - start));

            start = System.currentTimeMillis();
            initImageLoader();
            stop = System.currentTimeMillis();
            Log.d("MyApplication", "initUIL. cost " + (stop - start));

            start = System.currentTimeMillis();
            LogPreferences.init(this);
            stop = System.currentTimeMillis();
            Log.d("MyApplication", "SharedData.init cost " + (stop - start));
            // IOTSDK初始化
            start = System.currentTimeMillis();
            IOTSDK.init(this);
            stop = System.currentTimeMillis();
            Log.d("MyApplication", "IOTSDK.init cost " + (stop - start));
            // 注册保险本初始化
            start = System.currentTimeMillis();
            MyApplication.this.initWarrantyCard();
            stop = System.currentTimeMillis();
            Log.d("MyApplication", "initWarrantyCard cost " + (stop - start));

            start = System.currentTimeMillis();
            PushRegistrar.setHandlers(getAppContext());
            stop = System.currentTimeMillis();
            Log.d("MyApplication", "registerEvent " + (stop - start));

            start = System.currentTimeMillis();
            this.initBaiduMap();
            if (LocationProvider.getInstance().isGpsEnabled()) {
                mapReady = true;
            }
            stop = System.currentTimeMillis();
            Log.d("MyApplication", "initBaiduMap cost " + (stop - start));

            // Chat, locale, migration, crash handler and statistics setup run on this thread so
            // they do not lengthen onCreate; initProgress signals when they are finished.
            startupThread = new StartupThread(this);
            startupThread.start();

            RestClient.setSession("YOUR_REST_SESSION_ID");
            MediaManager.getInstance().initSdk(true);

            com.testin.agent.TestinAgent.init(this, "YOUR_TESTIN_APP_KEY", "");
            com.testin.agent.TestinAgent.setLocalDebug(true);

        }
        // Runs in every process, after the main-process block.
        com.squareup.leakcanary.LeakCanary.install(this);
        userAgent = v.a(this, "ExoPlayerDemo");
        long endTs = System.currentTimeMillis();
        Log.d("MyApplication", "onCreate cost: " + (endTs - startTs));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * **********************App 自动升级**********************
     */
    private com.obbetia.irredkey.update.ManualAppUpdater updateChecker = null;

    /**
     * Each call replaces the stored checker with a new ManualAppUpdater for the given activity and
     * starts its check. closeUpdate cancels the download of whichever checker is stored at that
     * time.
     */
    public void checkUpdate(Activity a, boolean needQuit) {
        if (updateChecker != null) {
            updateChecker = null;
        }
        updateChecker = new com.obbetia.irredkey.update.ManualAppUpdater(a, needQuit);
        updateChecker.checkUpdate();
    }

    public void closeUpdate() {
        Log.d("MyApplication", "closeUpdate");
        if (updateChecker != null) {
            updateChecker.cancelDownload();
            updateChecker = null;
        }
    }

    public static void applyScreenOrientation(Activity activity) {
        applyOrientation(getOrientationSetting(), activity);
    }

    /**
     * Type 1 forces portrait. Any other value first turns the system auto-rotate setting on if it
     * is off, then forces reverse portrait. Each branch only calls setRequestedOrientation when
     * the activity is not already in that orientation, so repeated calls change nothing.
     */
    private static void applyOrientation(int type, Activity activity) {
        if (1 == type) {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                try {
                    if (Settings.System.getInt(activity.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION) == 0) {
                        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    Log.e("获取旋转屏幕开关", "SettingNotFoundException-->" + e.toString());
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
        }
    }

    // 读取屏幕方向设置，默认 1（竖屏）
    private static int getOrientationSetting() {
        // Falls back to 1, the portrait branch of applyOrientation, when the key has never been
        // stored.
        return LogPreferences.getInstance().getInt("obbetia.log_screen_orientation", 1);
    }

    /**
     * Background init thread started once from onCreate in the main process. It prepares a Looper
     * first and enters Looper.loop last, so the thread stays alive to process messages after init;
     * the final log line only runs if that loop quits.
     */
    class StartupThread extends Thread {
        private Random random = new Random();
        private Context appContext;

        public StartupThread(Context context) {
            appContext = context;
        }

        @Override
        public void run() {
            Log.d("MyApplication", "MyApplication init start...");
            long ts = System.currentTimeMillis();
            Looper.prepare();

            MyApplication.initProgress = 0;

            long start = System.currentTimeMillis();
            MyApplication.this.initEMChat();
            long stop = System.currentTimeMillis();
            Log.d("MyApplication", "initEMChat cost " + (stop - start));
            // An empty or missing language value leaves the locale unchanged; otherwise the stored
            // string becomes a Locale applied through setAppLocale.
            String lan = LogPreferences.getInstance().getString("obbetia.lan", "");
            if (!TextUtils.isEmpty(lan)) {
                MyApplication.this.setAppLocale(new Locale(lan));
            }

            // A missing key reads as 0, so a store with no saved version code also runs the
            // migration; any stored value of 50 or more skips it.
            int lstVer = LogPreferences.getInstance().getInt("ConfigKey.LastVersionCode", 0);
            Log.d("MyApplication", "lstVer: " + lstVer);
            if (lstVer < 50) {
                SaveDbMigrateTo2.migrate(getAppContext());
            }
            CrashHandler.getInstance().init(getApplicationContext());
            StatInitializer.initStat(getApplicationContext());

            // Set only after every step above has returned, so a step that throws leaves
            // initProgress at 0.
            initProgress = 100;
            long end = System.currentTimeMillis();
            Log.d("MyApplication", "MyApplication init SUCC! cost: " + (end - ts));
            Looper.loop();
            Log.d("MyApplication", "loop exit!!!");
        }
    }

    private void initImageLoader() {
        Log.d("MyApplication", "cacheDir: " + com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(this).toString());
        // Caps the memory cache at 2 * 1024 * 1024 = 2,097,152 bytes and the disk cache at 50 *
        // 1024 * 1024 = 52,428,800 bytes; all other options keep the library defaults.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024).build();
        ImageLoader.getInstance().init(config);
    }

    public boolean isMainProcess() {
        String procName = OSUtils.getProcessName(this, android.os.Process.myPid());
        String pkgName = getPackageName();
        Log.d("MyApplication", "processName: " + procName + ", " + pkgName);
        // An empty process name counts as the main process. Otherwise the name must equal the
        // package name, ignoring case, so a process named package-name:push returns false.
        return TextUtils.isEmpty(procName) || procName.equalsIgnoreCase(pkgName);
    }

    private Thread startupThread;

    /**
     * 百度地图初始化
     */
    public void initBaiduMap() {
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * 环信IM聊天库初始化
     */
    public void initEMChat() {
        EMChat.getInstance().init(getApplicationContext());
        EMChat.getInstance().setDebugMode(false);
        EMChat.getInstance().setAutoLogin(true);
        // chatHelper.init runs after the SDK init, debug and auto-login calls above.
        chatHelper.init(getApplicationContext());
    }

    /**
     * 保修卡 SDK 初始化
     */
    public void initWarrantyCard() {
        com.jalrolor.app.sdk.dzbxk.DzbxkSdk.getInstance().init(this);
    }

    private NanoHTTPDServer httpServer;

    public void setHttpServer(NanoHTTPDServer httpServer) {
        this.httpServer = httpServer;
    }

    public int getServicePort() {
        // Returns 8888 until setHttpServer supplies a server; after that, the server's own port is
        // returned.
        return httpServer == null ? 8888 : httpServer.getServicePort();
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isTestMode() {

        // Returns false in every case.
        return false;

    }

    public String getLocalIp() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            return intToIpString(0);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return intToIpString(ipAddress);
    }

    private String intToIpString(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
    }

    private String getVersionNameOf(Context context) {
        return getPackageInfo(context).versionName;
    }

    private int getVersionCodeOf(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Any exception is printed and the method returns null, so callers receive null when
            // the package lookup fails.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public com.google.android.exoplayer2.upstream.d.a_2 createDataSourceFactory(h bandwidthMeter) {
        // The outer factory and the nested HTTP factory both receive the same bandwidthMeter
        // argument.
        return new com.google.android.exoplayer2.upstream.k(this, bandwidthMeter, createHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.b createHttpDataSourceFactory(h bandwidthMeter) {
        // Uses the userAgent built in onCreate, so it should only be called after onCreate has
        // run.
        return new m(userAgent, bandwidthMeter);
    }
}
