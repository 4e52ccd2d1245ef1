/*
 * Runs the home screen on behalf of an Activity that forwards its lifecycle calls here. init
 * starts services, the IR device manager, push registration and the updater, then onCreate posts a
 * message to WebNoticeHandler to show the web notice. showWebNotice builds a hidden dialog with a
 * WebView, NoticeWebViewClient shows it once the page finishes, and a 20-second timeout message
 * drops a dialog that never appeared. The page calls back through WebNoticeJsBridge, and the
 * listener, clients and receivers in this package share state through this helper's noticeDialog,
 * noticeWebView and handler fields.
 */
package com.obbetia.irredkey.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.quaritra.iot.ControlDeviceManager;
import com.quaritra.iot.api.simple.IOTSDK;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.activity.remoter.remotes.RemoteNotification;
import com.obbetia.irredkey.app.AppManager;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.dialog.LocationDialog;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.irredkey.prefs.WebPreferences;
import com.obbetia.irredkey.service.LockScreenService;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.irredkey.update.AppUpdater;
import com.obbetia.irredkey.widget.RemoteWidgetProvider;
import com.obbetia.skyclientcenter.base.service.MainService;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.MD5Util;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.UrlStringUtil;
import com.obbetia.webview.NativeEnvironment;
import com.obbetia.webview.NativePlugin;
import com.tencent.stat.StatService;
import com.umeng.message.PushAgent;
import com.zcl.zredkey.R;
import com.data.prefs.SharedPrefs;

import java.util.Calendar;
import java.util.Locale;

/**
 * 主界面初始化辅助类
 *
 */
@SuppressWarnings({"deprecation", "unused"})
public class HomeActivityHelper {
    /**
     * 记录系统自动旋转打开的标记
     * 0为打开 1为没打开
     */
    public static int autoRotateWasOff = 1;
    // Also used as the log tag by the clients and handlers in this package that hold this helper.
    String logTag = "MainUIHelper";// 日志标签
    Activity activity;// 主Activity
    private LocationDialog loadingDialog;
    private AppUpdater updateManager = null;// 应用程序更新管理器
    private ControlDeviceManager deviceManager;// 硬件设备管理器

    // 消息处理
    WebNoticeHandler handler = null;

    // 公告对话框
    Dialog noticeDialog;
    // 公告页面对象
    WebView noticeWebView;
    // 网页公告展示超过一定的时间后，消息耗时过长判定为失败
    static final int MSG_LOAD_WEBVIEW_TIMEOUT = 2;
    // 广播接收器
    private BroadcastReceiver redPacketReceiver = new RedPacketReceiver(this);

    // Both receivers are created with the helper but registered only in registerReceivers.
    private BroadcastReceiver loadUrlReceiver = new LoadWebUrlReceiver(this);

    // 主Activity Helper 构造函数
    public HomeActivityHelper(Activity activity) {
        super();
        this.activity = activity;
    }

    public void onStart() {
    }

    // 初始化数据
    public void init() {
        // 维护Activity实例
        AppManager.getInstance().addActivity(activity);
        // 启动后台管理服务
        activity.startService(new Intent(activity, MainService.class));
        // 初始化红外设备管理器
        deviceManager = IOTSDK.getCtrlDeviceManager();
        // start is called only when hasOriginIR reports true; the manager is kept either way.
        if (deviceManager.hasOriginIR()) {
            IOTSDK.getCtrlDeviceManager().start();
        }
        // 应用程序全局屏幕按方向传感器
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // umeng push 收集用户推送消息信息
        PushAgent mPushAgent = PushAgent.getInstance(activity);
        // onAppStart is called before reading the registration id, which is only logged here.
        mPushAgent.onAppStart();
        // umeng push 获取设备标识
        String deviceToken = mPushAgent.getRegistrationId();
        Log.i(logTag, "onCreate.deviceToken: " + deviceToken);

        // Created on the thread calling init, so its messages run there; onCreate posts to it
        // right after, and cancelTimeouts and showWebNotice need it already set.
        handler = new WebNoticeHandler();
        // 初始化应用更新
        updateManager = new AppUpdater();
        // 启动更新管理
        updateManager.start(activity);
        // 重置新版本标志
        SharedPrefs.put(activity, "versionNew", "false");
        RemoteWidgetProvider.sendUpdateBroadcast(activity);
        startLockScreenService();
        initRemoter();
    }

    public void onCreate(Bundle savedInstanceState) {
        // 初始化环境
        init();
        // A URL saved by onSaveInstanceState takes priority over the configured position, so a
        // recreated screen reopens the same page.
        if (savedInstanceState != null) {
            // 从网页公告启动到其它界面时候，会记录公告URL，如果从其它界面关闭重新回到主界面的时候，加载之前的公告URL
            pendingNoticeUrl = savedInstanceState.getString("web_notice_url");
        }
        // 展示WebView公告
        if (!TextUtils.isEmpty(pendingNoticeUrl)) {
            // With the URL as obj the handler calls showWebNotice directly and skips the
            // shouldShowNext check.
            Message msg = handler.obtainMessage(MSG_SHOW_WEBVIEW_DIALOG, pendingNoticeUrl);
            handler.sendMessage(msg);
        } else {
            // Position 2 is the same one showWebNoticeIfAvailable reads; if it is null now, the
            // message is posted once more 2000 ms later, and a still-null position then only logs
            // a warning.
            OperationPositionResp.OperationPosition position = OpPositionManager.getInstance().getOpPosition(2);
            if (position != null) {
                handler.sendEmptyMessage(MSG_SHOW_WEBVIEW_DIALOG);
            } else {
                // 增加延时粗加载
                Log.w(logTag, "onCreate.MSG_SHOW_WEBVIEW_DIALOG.delay");
                handler.sendEmptyMessageDelayed(MSG_SHOW_WEBVIEW_DIALOG, 2000);
            }
        }
    }

    public void registerReceivers() {
        activity.registerReceiver(redPacketReceiver, new IntentFilter("com.obbetia.irredkey.ACTION_DOWN_REDPACKET_IMG"));
        // Sent after redPacketReceiver is registered, so that receiver gets this broadcast too.
        sendRedPacketBroadcast();
        activity.registerReceiver(loadUrlReceiver, new IntentFilter("com.obbetia.irredkey.ACTION_LOAD_WEB_URL"));
    }

    public void onResume() {
        // Runs on every resume, replacing the sensor-portrait mode set in init with portrait or
        // reverse portrait from the stored preference.
        applyScreenOrientation();
        // Starts the OpenTime timing that onPause ends with the same event and page names, so the
        // two calls must stay paired.
        StatService.trackCustomBeginEvent(activity, "OpenTime", "HomeActivity");
    }

    public void onPause() {
        StatService.trackCustomEndEvent(activity, "OpenTime", "HomeActivity");
    }

    // Removes pending show and timeout messages only; a dialog that already exists is left as it
    // is.
    public void cancelTimeouts() {
        // 取消网页公告展示的超时操作
        handler.removeMessages(MSG_SHOW_WEBVIEW_DIALOG);
        // 取消网页公告展示加载超时操作
        handler.removeMessages(MSG_LOAD_WEBVIEW_TIMEOUT);
    }

    public void onDestroy() {
        Log.e(logTag, "onDestroy");

        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        // 注销接收器
        activity.unregisterReceiver(redPacketReceiver);
        activity.unregisterReceiver(loadUrlReceiver);

        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        am.restartPackage(activity.getPackageName());
        // 当主界面销毁的时候关闭屏幕的自动旋转
        if (HomeActivityHelper.autoRotateWasOff == 0) {
            // autoRotateWasOff is 0 only after setScreenOrientation turned system auto-rotate on,
            // so this turns it off again; the static flag is not reset here.
            Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        }
    }

    // 启动锁屏服务
    private void startLockScreenService() {
        Intent intent = new Intent(MyApplication.getAppContext(), LockScreenService.class);
        activity.startService(intent);
    }

    // 初始化遥控器数据
    private void initRemoter() {
        // Keeps the remote notification in step with the stored remoter at startup: refreshed when
        // a current remoter exists, cancelled otherwise.
        if (LocalRemoterManager.getInstance().getCurRemoter() != null) {
            RemoteNotification.getInstance().refreshNotification();
        } else {
            RemoteNotification.getInstance().cancelNotification();
        }
    }

    private void applyScreenOrientation() {
        final int screenOrientation = readScreenOrientation();
        setScreenOrientation(screenOrientation);
    }

    private int readScreenOrientation() {
        LogPreferences preferences = LogPreferences.getInstance();
        // The default of 1 means portrait when the preference was never written; any other value
        // selects reverse portrait.
        int screenOrientation = preferences.getInt("obbetia.log_screen_orientation", 1);
        return screenOrientation;
    }

    private void setScreenOrientation(int screenOrientation) {
        if (1 == screenOrientation) {
            // The orientation is requested only when it differs from the current request, so
            // repeated resumes change nothing.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                // 当主界面被激活的时候要检查系统的自动旋转播放是否打开 如果关闭则第一打开
                try {
                    //如果系统自动旋转未开启 则将其开启
                    if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0) {
                        HomeActivityHelper.autoRotateWasOff = 0;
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

    // 主动发送更新红包图片url的广播
    private void sendRedPacketBroadcast() {
        Intent intent = new Intent("com.obbetia.irredkey.ACTION_DOWN_REDPACKET_IMG");
        activity.sendBroadcast(intent);
    }

    // Its obj is either a notice URL String or null; WebNoticeHandler picks the path from that.
    static final int MSG_SHOW_WEBVIEW_DIALOG = 1;
    // Set only from saved state in onCreate and never cleared afterwards.
    private String pendingNoticeUrl;

    public void onSaveInstanceState(Bundle outState) {
        Log.d(logTag, "onSaveInstanceState");
        // Only a notice that is on screen is saved; a dialog still loading and hidden is not
        // restored after recreation.
        if (noticeDialog != null && noticeDialog.isShowing() && noticeWebView != null) {
            String url = noticeWebView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                outState.putString("web_notice_url", url);
                // Runs zredkey_shouldSaveState in the page after the URL is stored.
                noticeWebView.loadUrl("javascript:zredkey_shouldSaveState()");
            }
        }
    }

    // Runs url in the current notice WebView, including javascript: URLs such as the
    // LoadWebUrlReceiver callback; nothing happens when no notice WebView exists.
    public void loadNoticeUrl(String url) {
        if (noticeWebView != null) {
            noticeWebView.loadUrl(url);
        }
    }

    // 设置window flags
    public void applyWindowFlags() {
        // The model name is lowercased with the default locale, so a model containing htc in any
        // letter case is excluded.
        if (!Build.MODEL.toLowerCase(Locale.getDefault()).contains("htc")) {
            // HTC 机型不开启硬件加速
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void showWebNoticeIfAvailable() {
        // 检测网络是否可用
        if (!NetworkUtil.isNetworkConnected(activity)) {
            Log.w(logTag, "showWebNotice.network invalid");
            return;
        }
        // Position 2 must exist and WebPreferences.shouldShowNext must accept its url; otherwise
        // only a warning is logged.
        OperationPositionResp.OperationPosition position = OpPositionManager.getInstance().getOpPosition(2);
        WebPreferences webPreferences = new WebPreferences(activity);
        if (position != null && webPreferences.shouldShowNext(position.url)) {
            String url = position.url;
            showWebNotice(url);
        } else {
            Log.w(logTag, "showWebNotice.WebViewInfoResp is invalid.");
        }
    }

    /**
     * 显示网页的公告
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void showWebNotice(String url) {
        Log.d(logTag, "showWebNotice." + url);
        // 检测网络是否可用
        if (!NetworkUtil.isNetworkConnected(activity)) {
            Log.w(logTag, "showWebNotice.network invalid");
            return;
        }

        // 如果已经存在公告对话框，则更新资讯
        if (noticeDialog != null) {
            // The old page load is stopped and the old dialog dismissed before a new one is built,
            // so at most one notice dialog is held at a time.
            noticeWebView.stopLoading();
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        // 创建公告对话框
        noticeDialog = new Dialog(activity, R.style.TransparentBgDialogDim);
        noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not cancel the dialog; it closes through the close view, the page's
        // close call, an error or onDestroy.
        noticeDialog.setCanceledOnTouchOutside(false);

        // 设置Content view
        noticeDialog.setContentView(R.layout.dlg_web_notice);

        // 设置窗口大小和动画
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        Window window = noticeDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 热门位置高度为适配屏幕高度的百分比
        layoutParams.height = (int) (dm.heightPixels * 0.6d);
        // 位置热门位置窗口宽度为适配屏幕宽度的百分比
        double widthPercent = 0.8d;
        // On a 1080 x 1920 screen the window is 864 px wide (0.8 x 1080) and 1152 px high (0.6 x
        // 1920), each truncated by the int cast.
        layoutParams.width = (int) (dm.widthPixels * widthPercent);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.WebDialogWindowAnim);

        // The close listener reads noticeDialog when clicked, so it always dismisses whichever
        // dialog the field holds then.
        noticeDialog.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));

        // 初始化Web文件
        noticeWebView = (WebView) noticeDialog.findViewById(R.id.web_content);
        noticeWebView.getSettings().setJavaScriptEnabled(true);
        noticeWebView.getSettings().setDomStorageEnabled(true);
        noticeWebView.getSettings().setSupportZoom(false);
        noticeWebView.getSettings().setSaveFormData(false);
        noticeWebView.getSettings().setBuiltInZoomControls(false);

        NativePlugin.newInstance(NativeEnvironment.class, url).attachTo(noticeWebView);
        // setup java bridge
        noticeWebView.addJavascriptInterface(new WebNoticeJsBridge(activity, noticeWebView), "NativeContainer");
        // The WebView gets the window size minus a 12 dp margin on each side. If the margin comes
        // to 36 px, 864 x 1152 becomes 792 x 1080. JsBridgeMessageHandler keeps the same margin
        // rule when resizing.
        int margin = DimensUtils.dp2Px(activity, 12.0F);
        RelativeLayout.LayoutParams webLayoutParams = (RelativeLayout.LayoutParams) noticeWebView.getLayoutParams();
        webLayoutParams.height = layoutParams.height - margin * 2;
        webLayoutParams.width = layoutParams.width - margin * 2;
        noticeWebView.setLayoutParams(webLayoutParams);

        // The client gets the plain url for its statistics, while the URL actually loaded has t
        // appended.
        noticeWebView.setWebViewClient(new NoticeWebViewClient(this, url));
        noticeWebView.setWebChromeClient(new NoticeChromeClient(this));

        ThirdStatistic.countEvent(StatID.WebNoticeEvent, new String[]{"start", MD5Util.getMD5String(url)});
        // Appending t with the current time in milliseconds makes each load's URL distinct.
        String fullUrl = UrlStringUtil.makeUrl(url, new Object[]{"t", Calendar.getInstance().getTimeInMillis()});
        // The dialog is not shown here; NoticeWebViewClient shows it when the page finishes
        // loading.
        noticeWebView.loadUrl(fullUrl);

        // Any older timeout is replaced so only this load's 20-second limit remains; if it fires
        // while the dialog is still hidden, WebNoticeHandler drops the dialog.
        handler.removeMessages(MSG_LOAD_WEBVIEW_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_LOAD_WEBVIEW_TIMEOUT, 20 * 1000);
    }

    // 网页公告调用的Java接口
    class WebNoticeJsBridge {
        final HomeActivityHelper owner = HomeActivityHelper.this;
        /**
         * Created with the bridge on the thread running showWebNotice, so page requests posted
         * here are applied on that thread rather than on the WebView's JavaScript thread.
         */
        private Handler bridgeHandler = new JsBridgeMessageHandler(this);
        WebView webView;

        private WebNoticeJsBridge(Context context, WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public int getWidth() {
            // Reads the dialog window's requested width directly without posting, giving 0 when
            // there is no dialog or window.
            return noticeDialog != null && noticeDialog.getWindow() != null
                    ? noticeDialog.getWindow().getAttributes().width : 0;
        }

        @JavascriptInterface
        public int getHeight() {
            // Same as getWidth but for height; both report the window size including margins, not
            // the WebView size.
            return noticeDialog != null && noticeDialog.getWindow() != null
                    ? noticeDialog.getWindow().getAttributes().height : 0;
        }

        @JavascriptInterface
        public void setSize(int height, int width) {
            if (noticeDialog != null) {
                // Height goes in arg1 and width in arg2 under what 0, the order
                // JsBridgeMessageHandler reads them back.
                Message msg = bridgeHandler.obtainMessage(0, height, width);
                bridgeHandler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void setRatio(int ratioFirst, int ratioSecond) {
            if (noticeDialog != null) {
                // The first value goes in arg1, which the handler treats as width, and the second
                // in arg2 as height.
                Message msg = bridgeHandler.obtainMessage(1, ratioFirst, ratioSecond);
                bridgeHandler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void setFullScreen() {
            if (noticeDialog != null) {
                // what 4 makes the dialog fill the device screen.
                Message msg = bridgeHandler.obtainMessage(4);
                bridgeHandler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void close() {
            if (noticeDialog != null) {
                // what 3 dismisses the dialog and clears the references held by the helper and the
                // bridge.
                Message msg = bridgeHandler.obtainMessage(3);
                bridgeHandler.sendMessage(msg);
            }
        }
    }

    // Web公告消息处理类
    class WebNoticeHandler extends Handler {
        /**
         * The no-argument Handler binds to the looper of the thread that builds it, which is the
         * one running init.
         */
        private WebNoticeHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_WEBVIEW_DIALOG:
                    // 展示热门位置
                    if (msg.obj != null && msg.obj instanceof String) {
                        showWebNotice((String) msg.obj);
                        return;
                    }
                    showWebNoticeIfAvailable();
                    break;
                case MSG_LOAD_WEBVIEW_TIMEOUT:
                    Log.d(logTag, "handleMessage.MSG_LOAD_WEBVIEW_TIMEOUT");
                    // 消息耗时过长判定为失败, 如果对话框没有被正常打开，则销毁
                    if (noticeDialog != null && !noticeDialog.isShowing()) {
                        noticeDialog = null;
                        noticeWebView.stopLoading();
                        noticeWebView = null;
                    }
                    break;
            }
        }
    }
}
