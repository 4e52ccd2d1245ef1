/*
 * Keeps the phone linked to one target device in the background. On creation it restores the last
 * connected device from preferences, starts a local HTTP server and helper managers, and listens
 * for connectivity and app broadcasts; it then tries the remembered device and starts a search.
 * Device-controller callbacks drive the rest: found devices may be auto-connected, a successful
 * connect is persisted and followed by state queries, and a deactivation clears cached monitor
 * data. A background thread keeps retrying the remembered device while the controller is idle. The
 * callbacks, the receiver and that thread all share mHistoryDevice, mCurSsid and mFirstSsid.
 */
package com.obbetia.skyclientcenter.base.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.obbetia.deservice.ConnectResponse;
import com.obbetia.deservice.Device;
import com.obbetia.deservice.SRTAPIManagerBase;
import com.obbetia.deservice.SRTDEVersion;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.deservice.api.SKYMediaManager;
import com.obbetia.deservice.api.SKYSystemManager;
import com.obbetia.deservice.api.data.MonitorCache;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef;
import com.obbetia.skyclientcenter.base.data.SRTUIData;
import com.obbetia.skyclientcenter.base.utils.AdaptateUtil;
import com.obbetia.skyclientcenter.base.utils.LogUtil;
import com.obbetia.skyclientcenter.connect.DeviceEvent;
import com.obbetia.skyclientcenter.monitor.MonitorManager;
import com.obbetia.skyclientcenter.monitor2.PhoneManager;
import com.obbetia.skyclientcenter.monitor2.ShakeManager;
import com.obbetia.skyclientcenter.tvpie.HostReachability;
import com.obbetia.skyclientcenter.tvpie.devicesearch.DeviceSearchManager;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.skyclientcenter.tvpie.utils.SkyBroadcast;
import com.obbetia.skyclientcenter.wifi.WifiUtil;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MainService extends Service {

    SKYDeviceController mDeviceController;
    DeviceSearchManager mDeCenter;
    ConnectivityManager mConnectivityManager;
    SKYSystemManager mSystemManager;
    DeviceDetector deviceDetector;
    Context mContext = this;
    /**
     * Last device that connected successfully. It is loaded from "DEVICE_CONNECTED" in preInit,
     * replaced on a CONNECTED result and reloaded from preferences on deactivation.
     * autoConnectDevice and the detector thread read it, and it silences failure notifications.
     */
    Device mHistoryDevice = null;
    SharedPreferences mSP;


    /**
     * Set by qureyApState and cleared after the next connect-info reply, so a dongle wifi switch
     * is only requested in answer to this service's own query.
     */
    boolean qureyApInfo = false;
    /**
     * Compared with the top activity name: while this screen is in front, the detector thread and
     * the post-search auto connect hold back.
     */
    String ACTIVITY_CONNECT_NAME = "com.obbetia.skyclientcenter.connect.ConnectActivity";

    @Override
    public void onCreate() {
        super.onCreate();
        preInit();
        initDE();// 设备初始化
        initHttpServer();
        initManager();
        registerReceiver();
        init();
        search();
    }

    private void init() {
        // Does nothing unless the controller is idle; the detector thread started next keeps
        // retrying the same device.
        connectDevice(mHistoryDevice);
        deviceDetector = new DeviceDetector("DeviceDetector");
        deviceDetector.start();
    }

    private void preInit() {
        mSP = getSharedPreferences("clientcenter", MODE_PRIVATE);
        // The stored string is the device's toString, written after the last successful connect.
        mHistoryDevice = Device.createDevice(mSP.getString("DEVICE_CONNECTED", ""));
        mCurSsid = WifiUtil.getCurrentSsid(this);
        // mFirstSsid starts as the current SSID and later only takes SSIDs that isTianCiWifi
        // rejects; the query listener asks the dongle to join it.
        mFirstSsid = mCurSsid;
        LogUtil.setDebugMode(mSP.getBoolean("IS_DEBUG_MODE", false));
    }

    private void initDE() {
        mDeCenter = DeviceSearchManager.getInstance();
        mDeviceController = SKYDeviceController.sharedDevicesController();
        mDeviceController.registerControllerListener(mDeviceListener);
        mDeviceController.addInfoListener(MainService.class, mSKYInfoListener);
        mSystemManager = new SKYSystemManager();

        // Player status queries go through the controller's media manager.
        mMediaManager = mDeviceController.getMediaManager();
    }

    private void initManager() {
        // Catching NoClassDefFoundError keeps onCreate going. Fields assigned before the failing
        // line stay set and later ones stay null, hence the null checks on phoneManger and
        // mShakeManagerImly in onDestroy.
        try {
            mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            phoneManger = new PhoneManager(this);
            mShakeManagerImly = new ShakeManager(this);
            mShakeManagerImly.start();
            volumeManager = MonitorManager.getInstance(this);
            volumeManager.release();
        } catch (NoClassDefFoundError e) {
        }
    }

    private void initHttpServer() {
        skyHttpServer = SkyHttpServer.createHttpServer(mContext);
        skyHttpServer.startHttpServer();//开启服务
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtil.i("################ MainService onDestory ################");
        // Only clears the loop flag; the thread ends after its current ping and sleep.
        deviceDetector.stopDetecte();
        if (phoneManger != null)
            phoneManger.onDestroy();
        mDeviceController.unregisterControllerListener(mDeviceListener);
        mDeviceController.removeInfoListener(MainService.class);
        mSystemManager.destory();
        mDeviceController.disconnect();
        if (mShakeManagerImly != null)
            mShakeManagerImly.stop();
        // mReceiver is registered both on the context and through SkyBroadcast, so both
        // registrations must be undone.
        unregisterReceiver(mReceiver);
        SkyBroadcast.unregisterReceiver(mContext, mReceiver);
        super.onDestroy();
    }

    final void showNotification(int iconId, String ticker, String title, String content, long timeout) {
    }

    /**
     * Runs on a CONNECTED result. On the new protocol version, while the phone is on TianCi wifi,
     * it also asks the device which wifi it is on.
     */
    final void initDataWhenConnectSuccessfully() {
        requestMonitorCacheData();
        if (SRTDEVersion.isNewVersion() && AdaptateUtil.isTianCiWifi(this)) {
            qureyApState();
        }
    }

    private void requestMonitorCacheData() {
        mMediaManager.queryPlayerStatues();
        // Device info is only requested from a dongle or dongle TV, with a null listener.
        if (mDeviceController.isDeviceDongleOrDongleTV())
            mSystemManager.queryDeviceInfo(null);
        mSystemManager.querySystemSettingInfo();//一次性获取一些系统信息
    }

    final void clearData() {
        // Runs on deactivation, so monitor data from the lost device is dropped and the player is
        // marked as not playing.
        MonitorCache.clear();
        MonitorCache.getINSTANCE().setNotPlaying();
    }

    private void registerReceiver() {
        IntentFilter mWiFiFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, mWiFiFilter);
        SkyBroadcast.registerReceiver(mContext, mReceiver, SkyBroadcast.SkyAction.SUBMIT_VIDEOLIST);
    }

    final void onWiFiStateChange(NetworkInfo networkInfo) {
        // Only WIFI networks are handled. On CONNECTED a null SSID leaves both SSID fields as they
        // were. Any other wifi state disconnects the device and reports the router as lost.
        String mTypeName = networkInfo.getTypeName();
        NetworkInfo.State state = networkInfo.getState();
        if (mTypeName.equals("WIFI")) {
            LogUtil.i("wifi state:" + state);
            if (state == NetworkInfo.State.CONNECTED) {
                String ssid = WifiUtil.getCurrentSsid(this);
                if (ssid != null) {
                    mCurSsid = ssid;
                    // Example: the phone moves from a home network onto a TianCi SSID; mCurSsid
                    // becomes the TianCi name while mFirstSsid keeps the home one.
                    if (!AdaptateUtil.isTianCiWifi(mCurSsid))
                        mFirstSsid = mCurSsid;
                }
            } else {
                Log.i("sky", "wifi disconnected");
                mDeviceController.disconnect();
                mDeviceController.notifyRouterDisconnect();
            }
        }
    }

    private void qureyApState() {
        qureyApInfo = true;
        mSystemManager.queryConnectedWifi(onQueryListener);//查询设备当前连接的wifi
    }


    /**
     * On TianCi wifi the dongle is looked up directly on a worker thread rather than the main
     * thread; otherwise a normal search runs and its result arrives in onDeviceFinishedSearching.
     */
    private void search() {
        Log.i(LogUtil.TAG, "############ MainService start to search device");
        if (AdaptateUtil.isTianCiWifi(mContext)) {
            new connectDongleThread().start();//连接dongle
        } else {
            mDeCenter.startSearch();
        }
    }

    final void searchFinished() {
        // Example: one device found and controller idle connects device 0; with zero or two or
        // more devices the choice is left to the user.
        if (mDeCenter.getDeviceCount() == 1 && mDeviceController.isIdle()) {//只发现一台设备且当前未连接时，自动连接该设备
            connectDevice(mDeCenter.getDevice(0));
        }
    }

    final void autoConnectDevice(Device device) {
        //上次连接了同一个Dongle，自动连接
        if (mDeviceController.isIdle()
                && mHistoryDevice != null
                && mHistoryDevice.getIp().equals(device.getIp())) {
            connectDevice(mHistoryDevice);
        }
    }

    private void connectDevice(Device device) {
        // When the controller is not idle the request is dropped, not queued. Build.MODEL is sent
        // as the phone's model name.
        if (mDeviceController.isIdle()) {
            mDeviceController.connect(device, 3000, Build.MODEL);
        }
    }


    /**
     * Polling loop that reconnects the remembered device once its host answers again.
     */
    private class DeviceDetector extends Thread {

        private DeviceDetector(String name) {
            super(name);
        }

        @Override
        public void run() {
            while (isDeviceDetectorRunning) {
                // Retries only if the controller exists and is idle, a history device is known and
                // the connect screen is not in front; the ping waits up to 500 ms.
                if (mDeviceController != null && mDeviceController.isIdle() && mHistoryDevice != null && !MediaUtils.getTopActivityName(mContext).equals(ACTIVITY_CONNECT_NAME))
                    try {
                        if (HostReachability.isHostReachable(mHistoryDevice.getIp(), 500)) {
                            LogUtil.d("Can ping. Auto connect");
                            connectDevice(mHistoryDevice);
                        }
                    } catch (Exception e) {
                        // Exceptions from the ping or the connect are only logged, so the loop
                        // survives them.
                        e.printStackTrace();
                    }
                // Sleeps five seconds on every pass, even when nothing was tried. An interrupt is
                // only logged, so only stopDetecte ends the loop.
                try {
                    this.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            super.run();
        }

        @Override
        public synchronized void start() {
            super.start();
        }

        public void stopDetecte() {
            isDeviceDetectorRunning = false;
        }
    }


    /**
     * Runs searchDongle on its own thread and connects whatever it returns; a null result is only
     * logged.
     */
    private class connectDongleThread extends Thread {
        @Override
        public void run() {
            Device device = mDeviceController.searchDongle();
            if (device != null) {
                connectDevice(device);
            } else {
                LogUtil.e("dvlee", "auto connect dongle failed");
            }
        }
    }

    private SKYMediaManager mMediaManager;

    private SkyHttpServer skyHttpServer;
    private MonitorManager volumeManager;
    private ShakeManager mShakeManagerImly;
    private PhoneManager phoneManger;
    /**
     * volatile so the detector thread sees the false written by onDestroy on another thread.
     */
    volatile boolean isDeviceDetectorRunning = true;

    private SKYDeviceController.SKYInfoListener mSKYInfoListener = new SKYDeviceController.SKYInfoListener() {
        @Override
        public void onReceiveNotifyInfo(String targetIP, String key, String value) {}
    };

    private SKYDeviceController.SKYDeviceListener mDeviceListener = new SKYDeviceController.SKYDeviceListener() {
        @Override
        public void onDeviceActive(Device device) {
        }

        @Override
        public void onDeviceFound(Device device) {
            // The device is posted on EventBus for the UI, recorded in the search manager, then
            // auto-connected if its IP matches the history device.
            EventBus.getDefault().post(device);
            mDeCenter.addDevice(device);
            autoConnectDevice(device);
            if (MediaUtils.getTopActivityName(mContext).equals(ACTIVITY_CONNECT_NAME))
                return;
        }

        @Override
        public void onDeviceDeActive(Device device, boolean bNetworkException) {
            // Restores mHistoryDevice from the persisted string, so the detector thread keeps
            // targeting the last device that connected successfully.
            mHistoryDevice = Device.createDevice(mSP.getString("DEVICE_CONNECTED", ""));
            EventBus.getDefault().post(new DeviceEvent.DisconnectResult(device, bNetworkException));
            SkyBroadcast.sendBroadcast(mContext, SkyBroadcast.SkyAction.DEVICE_DISCONNECTED);
            clearData();
            if (device != null)
                LogUtil.i("dvlee", device.getName() + " disconnected");
            // The notification is only shown when the loss was not a network exception.
            if (!bNetworkException)
                showNotification(R.drawable.icon_break_notification, getString(R.string.disconnected),
                        getString(R.string.disconnected), getString(R.string.disconnect_info), 2000);
        }

        @Override
        public void onDeviceFinishedSearching(List<Device> devices) {
            EventBus.getDefault().post(new DeviceEvent.SearchFinishResult(devices));
            // After a search, auto connect is skipped while the connect screen is in front.
            if (!MediaUtils.getTopActivityName(mContext).equals(ACTIVITY_CONNECT_NAME))
                searchFinished();//搜索完成后自动连接设备
        }

        @Override
        public void onDeviceConnectResult(Device device, ConnectResponse response) {
            EventBus.getDefault().post(new DeviceEvent.ConnectResult(device, response));
            // On success, cached data is queried first; the device is then written with commit,
            // synchronously, and becomes mHistoryDevice.
            if (response.equals(ConnectResponse.CONNECTED)) {// connected
                initDataWhenConnectSuccessfully();
                showNotification(R.drawable.icon_success_notification, getString(R.string.connected),
                        getString(R.string.connected), getString(R.string.connected_info), 2000);
                mSP.edit().putString("DEVICE_CONNECTED", device.toString()).commit();
                mHistoryDevice = device;
                SkyBroadcast.sendBroadcast(mContext, SkyBroadcast.SkyAction.DEVICE_CONNECTED);
            } else if (response.equals(ConnectResponse.FAILED)) {// failed
                // No failure notice is shown for the remembered device, so the detector thread's
                // repeated retries of it stay silent.
                if (mHistoryDevice == null || !device.getIp().equals(mHistoryDevice.getIp())) {
                    showNotification(R.drawable.icon_fail_notification, getString(R.string.connect_fail_ticket),
                            getString(R.string.connect_failed), getString(R.string.connect_failed_info), 5000);
                }
            } else if (response.equals(ConnectResponse.REFUSED)) {//refuse
                if (mHistoryDevice == null || !device.getIp().equals(mHistoryDevice.getIp())) {
                    showNotification(R.drawable.icon_fail_notification, getString(R.string.connect_refuse_ticket),
                            getString(R.string.connect_refused), getString(R.string.connect_refused_info), 5000);
                }
            }
        }

    };


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Reads the currently active network rather than the broadcast extras; null means
                // no active network at all, which disconnects the device.
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    onWiFiStateChange(mNetworkInfo);
                } else {// wifi exit
                    mDeviceController.disconnect();
                    mDeviceController.notifyRouterDisconnect();
                }
            } else if (SkyBroadcast.SkyAction.SUBMIT_VIDEOLIST.toString().equals(
                    intent.getAction())) {


            }
        }

    };


    /**
     * Handles connect-info replies. Example: the reply says "disconnected", the phone is on a
     * TianCi SSID, mFirstSsid holds a non-TianCi name and the query came from qureyApState; then
     * setDongleWifi asks the dongle to join mFirstSsid, reusing this listener. If mFirstSsid is
     * empty or itself TianCi, nothing is sent.
     */
    SRTAPIManagerBase.OnQueryListener onQueryListener = new SRTAPIManagerBase.OnQueryListener() {
        @Override
        public void onReceive(String key, String value) {
            if (SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_GET_CONNECTINFO.toString().equals(key)) {
                SRTUIData uiData = new SRTUIData(value);
                //detect if tianci wifi disconnected
                if ("disconnected".equals(uiData.getStringValue("connectState"))) {
                    mCurSsid = WifiUtil.getCurrentSsid(mContext);
                    if (AdaptateUtil.isTianCiWifi(mCurSsid)) {//raw wifi is tianci wifi,we should change it.Otherwise,switch to it
                        if (TextUtils.isEmpty(mFirstSsid) || AdaptateUtil.isTianCiWifi(mFirstSsid)) {
                            if (qureyApInfo) {
                            }
                        } else {//switch to this wifi
                            if (qureyApInfo)
                                mSystemManager.setDongleWifi(mFirstSsid, null,null,false,0, onQueryListener);
                        }
                    }
                }
                // Cleared after every connect-info reply, so later replies cannot trigger a
                // switch.
                qureyApInfo = false;
            } else if (SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_CONNECTAP_STATE.toString().equals(key)) {
                if (!"succeed".equals(value)) {
                }
            }
        }
    };
    /**
     * Latest SSID the phone reported; refreshed on wifi connect and in the query listener.
     */
    String mCurSsid;
    String mFirstSsid;

}
