/*
 * Keeps one process-wide controller that searches the network for devices, connects to one of
 * them, tracks its state and passes events and incoming info data on to registered listeners. A
 * single SRTDEUDPServiceClient does the network work and calls back into the inner search, connect
 * and service listeners. Those listeners update connectingDevice and connectedDevice and post
 * listener notifications through mHandler. Payloads from InfoService or ServerService are parsed
 * into old- or new-format data and routed by dispatchOldData or dispatchNewData to info listeners
 * keyed by name and to query listeners added through ControllerClient. The only way to get the
 * instance is sharedDevicesController; callers then search, connect and register listeners.
 */
package com.obbetia.deservice.api;

import android.os.Handler;

import com.obbetia.deservice.ConnectResponse;
import com.obbetia.deservice.Device;
import com.obbetia.deservice.SRTDEConnector;
import com.obbetia.deservice.SRTDEExecutor;
import com.obbetia.deservice.SRTDENewServiceListener;
import com.obbetia.deservice.SRTDEService;
import com.obbetia.deservice.SRTDEServiceClient;
import com.obbetia.deservice.SRTDEUDPServiceClient;
import com.obbetia.deservice.SRTDEVersion;
import com.obbetia.deservice.api.data.MonitorCache;
import com.obbetia.deservice.api.data.MonitorCacheTest;
import com.obbetia.deservice.newdata.SRTDEData;
import com.obbetia.deservice.olddata.SRTOldDEData;
import com.obbetia.deservice.util.SKYLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the connection state and listener registries that the inner callback classes read and
 * write, so every callback path goes through this one instance.
 */
public class SKYDeviceController {
    private static SKYDeviceController instance = null;
    private SKYMediaManager mMediaManager;
    private SKYSystemManager mSystemManager;
    private SKYRCManager mRCManager;

    /**
     * Receives device events (found, search finished, active, inactive, connect result); each
     * notification loop iterates this list on the handler thread.
     */
    List<SKYDeviceListener> mDeviceListenerList = new CopyOnWriteArrayList<>();
    /**
     * One info listener per key: adding under an existing key replaces the earlier listener, and
     * both overloads of addInfoListener share this map.
     */
    private Map<String, SKYInfoListener> mInfoListenerMap = new ConcurrentHashMap<>();
    /**
     * Search window in milliseconds, handed to the client only when a client is constructed; the
     * default 8000 means an 8-second search.
     */
    private long mSearchTime = 8000;
    /**
     * Query listeners registered through ControllerClient; they receive both notify data and query
     * or response data.
     */
    private List<SRTDEQueryInfoListener> queryInfoListeners = new CopyOnWriteArrayList<>();

    /**
     * Non-null from connect() until the client reports success, failure or refusal.
     */
    private Device connectingDevice = null;
    /**
     * Set only by onDeviceSuccess and cleared by connect(), disconnect(), failure, refusal or a
     * dead keep-alive for the same IP.
     */
    Device connectedDevice = null;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the controller, so all
     * listener callbacks posted here run on that thread.
     */
    private Handler mHandler = new Handler();

    private OnDeviceSearchListener searchListener;
    private OnConnectedListener connectListener;
    private OnNewDEServiceListener mNewServiceListener;
    private SRTDEServiceClient client;
    private SRTDEExecutor executor;

    /**
     * The three callback objects are built first because the client constructor and setter take
     * them.
     */
    private SKYDeviceController() {

        searchListener = new OnDeviceSearchListener();
        connectListener = new OnConnectedListener();
        mNewServiceListener = new OnNewDEServiceListener();
        client = new SRTDEUDPServiceClient(searchListener, mSearchTime);
        client.setSRTDENewServiceListener(mNewServiceListener);
        // Its instance is not kept.
        new MonitorCacheTest();
    }

    /**
     * Creates the instance lazily on first call; the executor and managers are set up after
     * construction because sharedDEExecutor is handed the finished controller.
     */
    public static SKYDeviceController sharedDevicesController() {
        if (instance == null) {
            instance = new SKYDeviceController();
            // Passes this controller to the shared executor, which the ControllerClient accessor
            // later returns.
            instance.initExecutor();
            instance.initManager();
        }
        return instance;
    }

    private void initExecutor() {
        executor = SRTDEExecutor.sharedDEExecutor(this);
    }

    private void initManager() {
        mMediaManager = new SKYMediaManager(false);
        mSystemManager = new SKYSystemManager(false);
        mRCManager = new SKYRCManager(false);
    }

    /**
     * Replaces the manager with a fresh one once the cached one is flagged as destroyed, so
     * callers never get a destroyed manager back.
     */
    public SKYSystemManager getSystemManager() {
        if (mSystemManager == null || mSystemManager.isDestory)
            mSystemManager = new SKYSystemManager(false);
        return mSystemManager;
    }

    public SKYMediaManager getMediaManager() {
        if (mMediaManager == null || mMediaManager.isDestory)
            mMediaManager = new SKYMediaManager(false);
        return mMediaManager;
    }

    public SKYRCManager getRCManager() {
        if (mRCManager == null || mRCManager.isDestory)
            mRCManager = new SKYRCManager(false);
        return mRCManager;
    }


    /**
     * Stops the current client and builds a new one with the same search and service listeners,
     * picking up any value passed to setSearchTime since the last client was built.
     */
    public void resetController() {
        if (client != null) {
            client.stop();
            client = new SRTDEUDPServiceClient(searchListener, mSearchTime);
            client.setSRTDENewServiceListener(mNewServiceListener);
        }
    }

    /**
     * Results arrive asynchronously via OnDeviceSearchListener: DeviceSearched per device, then
     * end() with the full list.
     */
    public void searchDevices() {

        client.findSp();
    }

    /**
     * 连接设备
     *
     * @param device
     * @param timeout 连接超时时间
     * @param key     密码
     */
    public void connect(final Device device, long timeout, String key) {
        if (device != null) {
            SKYLog.i("Try to connect " + device.getIp());
            // The outcome comes back through connectListener, which sets connectedDevice on
            // success or clears both fields otherwise.
            client.connectSP(connectListener, device, timeout, key);
            // Marks the controller as connecting and drops any previous connected device, so
            // isDeviceConnecting is true and isIdle false until a result arrives.
            connectingDevice = device;
            connectedDevice = null;

        }
    }

    public void connect(final Device device,String key) {

            // Same as the other overload but with a fixed 3000 ms timeout and without the null
            // check on device.
            client.connectSP(connectListener, device, 3000, key);
            connectingDevice = device;
            connectedDevice = null;

    }

    /**
     * 搜索Dongle设备
     */
    public Device searchDongle() {
        // Returns directly from the client rather than through the search listener callbacks.
        return client.findDongle();
    }

    /**
     * 断掉当前连接的设备
     */
    public void disconnect() {
        // Does nothing when no device is connected, so a connection still in progress is not
        // cancelled here.
        if (connectedDevice != null) {
            client.stop();
            connectingDevice = null;
            connectedDevice = null;
            // Listeners get a null device and true for a normal disconnect, unlike onDeAlive,
            // which passes the lost device and false.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Iterator<SKYDeviceListener> iterator = mDeviceListenerList.iterator(); iterator.hasNext(); ) {
                        SKYDeviceListener listener = iterator.next();
                        if (listener == null)
                            iterator.remove();
                        else
                            listener.onDeviceDeActive(null, true);
                    }
                }
            });
        }
    }

    /**
     * 注册数据监听器
     *
     * @param listener
     */
    public void registerControllerListener(SKYDeviceListener listener) {
        mDeviceListenerList.add(listener);
    }

    /**
     * 注销数据监听器
     *
     * @param listener
     */
    public void unregisterControllerListener(SKYDeviceListener listener) {
        mDeviceListenerList.remove(listener);
    }

    /**
     * 添加一个信息监听，用来处理系统信息通知data
     *
     * @param clazz    区分是哪个component，比如SKYSystemManager
     * @param listener
     */
    @SuppressWarnings("rawtypes")
    public void addInfoListener(Class clazz, SKYInfoListener listener) {
        // The fully qualified class name becomes the key, so each class can hold only one info
        // listener at a time.
        String key = clazz.getName();
        mInfoListenerMap.put(key, listener);
    }

    /**
     * 删除一个已有的信息监听
     *
     * @param clazz
     */
    @SuppressWarnings("rawtypes")
    public void removeInfoListener(Class clazz) {
        String key = clazz.getName();
        mInfoListenerMap.remove(key);
    }

    /**
     * 添加一个信息监听，用来处理系统信息通知data
     *
     * @param listener
     */
    public void addInfoListener(String clazz, SKYInfoListener listener) {
        // The string is used as the key unchanged, so passing a class's full name here targets the
        // same entry as the Class overload.
        String key = clazz;
        mInfoListenerMap.put(key, listener);
    }

    /**
     * 删除一个已有的信息监听
     *
     * @param clazz
     */
    public void removeInfoListener(String clazz) {
        mInfoListenerMap.remove(clazz);
    }

    public void removeAllInfoListener() {
        mInfoListenerMap.clear();
    }

    /**
     * 删除所有的设备监听器
     */
    public void removeAllControllerListener() {
        mDeviceListenerList.clear();
    }

    /**
     * Only stores the value; the current client keeps its old search time until resetController
     * builds a new one.
     */
    public void setSearchTime(long time) {
        mSearchTime = time;
    }

    public boolean isDeviceConnected() {
        return connectedDevice != null;
    }

    public boolean isDeviceConnecting() {
        return connectingDevice != null;
    }

    public boolean isIdle() {
        return (connectedDevice == null) && (connectingDevice == null);
    }

    public Device getCurrentDevice() {
        return connectedDevice;
    }

    public String getDeviceType() {
        if (connectedDevice != null)
            return connectedDevice.getType();
        else
            return "";
    }

    /**
     * True only for a connected device whose type is "skycast" or "skydgtv"; false when nothing is
     * connected.
     */
    public boolean isDeviceDongleOrDongleTV() {
        if (connectedDevice != null) {
            String type = connectedDevice.getType();
            return type.equals("skycast") || type.equals("skydgtv");
        } else {
            return false;
        }
    }


    public Device getConnectingDevice() {
        return connectingDevice;
    }

    /**
     * Falls back to a fixed display text when no device is connected.
     */
    public String getDeviceName() {
        if (connectedDevice != null)
            return connectedDevice.getName();
        else
            return "未连接";
    }

    public String getDeviceIp() {
        if (connectedDevice != null)
            return connectedDevice.getIp();
        else
            return "unknown";
    }

    public boolean isDongleTVConnected() {
        return !(connectedDevice == null) && connectedDevice.getType().equals("skydgtv");
    }

    public boolean isDongleConnected() {
        return !(connectedDevice == null) && connectedDevice.getType().equals("skycast");
    }

    /**
     * 该方法仅用于coocaa路由器连接处理
     *
     * @param coocaaRouterListener
     */
    public void setCoocaaRouterListener(SRTDEServiceClient.CoocaaRouterListener coocaaRouterListener) {
        client.setRouterListener(coocaaRouterListener);
    }

    /**
     * 是不是coocaa路由器
     *
     * @return true 是coocaa路由器
     */
    public boolean isCoocaaRouter() {
        return client.isCoocaaRouter();
    }

    /**
     * 获取coocaa路由器的名字
     *
     * @return
     */
    public String getRouterName() {
        // Falls back to "unknown" when the client does not report a coocaa router.
        return client.isCoocaaRouter() ? client.getRouterName() : "unknown";
    }

    /**
     * 该方法用于coocaa设备断电刷新处理
     */
    public void notifyRouterDisconnect() {
        client.notifyRouterDisconnect();
    }

    /**
     * Collects devices for one search round, dropping repeats by a name-and-IP key, and hands the
     * whole set to listeners when the client signals the end.
     */
    class OnDeviceSearchListener implements SRTDEServiceClient.OnSearchListener {
        ConcurrentHashMap<String, Device> deviceMap = null;
        List<Device> devices = null;

        public OnDeviceSearchListener() {
            deviceMap = new ConcurrentHashMap<String, Device>();
            devices = new ArrayList<Device>();
        }

        @Override
        public void DeviceSearched(final Device device) {
            String key = device.getName() + "_" + device.getIp();
            // A device reported again in the same round is ignored, so onDeviceFound fires once
            // per key per round.
            if (!deviceMap.containsKey(key)) {
                deviceMap.put(key, device);
                SKYLog.i("add device " + device.getName());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Iterator<SKYDeviceListener> iterator = mDeviceListenerList.iterator(); iterator.hasNext(); ) {
                            SKYDeviceListener listener = iterator.next();
                            if (listener == null)
                                iterator.remove();
                            else
                                listener.onDeviceFound(device);
                        }
                    }
                });

            }
        }

        /**
         * Copies the collected devices into the reusable list, then empties the map so the next
         * search round reports every device as new again.
         */
        @Override
        public void end() {
            devices.clear();
            for (String key : deviceMap.keySet()) {
                Device device = deviceMap.get(key);
                devices.add(device);
                SKYLog.i("final add device " + device.getName());
            }
            deviceMap.clear();

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Iterator<SKYDeviceListener> iterator = mDeviceListenerList.iterator(); iterator.hasNext(); ) {
                        SKYDeviceListener listener = iterator.next();
                        if (listener == null)
                            iterator.remove();
                        else
                            listener.onDeviceFinishedSearching(devices);
                    }
                }
            });
        }
    }

    class OnConnectedListener implements SRTDEServiceClient.OnDeviceConnectedListener {
        private OnConnectedListener() {
        }

        /**
         * The notification is posted to the handler and runs later, while the state fields below
         * are updated at once on the calling thread.
         */
        @Override
        public void onDeviceSuccess(final Device device) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Iterator<SKYDeviceListener> iterator = mDeviceListenerList.iterator(); iterator.hasNext(); ) {
                        SKYDeviceListener listener = iterator.next();
                        if (listener == null)
                            iterator.remove();
                        else
                            listener.onDeviceConnectResult(device, ConnectResponse.CONNECTED);
                    }
                }
            });
            if(device!=null)
            {
                // Passes the connected device's type to SRTDEVersion before the device is recorded
                // as connected.
                SRTDEVersion.initTVPieTVFlag(device.getType());
            }

            connectedDevice = device;
            connectingDevice = null;
        }

        /**
         * Clears both state fields, leaving the controller idle; listeners get FAILED for the
         * device.
         */
        @Override
        public void onDeviceFailed(final Device device) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Iterator<SKYDeviceListener> iterator = mDeviceListenerList.iterator(); iterator.hasNext(); ) {
                        SKYDeviceListener listener = iterator.next();
                        if (listener == null)
                            iterator.remove();
                        else
                            listener.onDeviceConnectResult(device, ConnectResponse.FAILED);
                    }
                }
            });
            connectedDevice = null;
            connectingDevice = null;

        }

        @Override
        public void onDeviceRefused(final Device device) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Iterator<SKYDeviceListener> iterator = mDeviceListenerList.iterator(); iterator.hasNext(); ) {
                        SKYDeviceListener listener = iterator.next();
                        if (listener == null)
                            iterator.remove();
                        else
                            listener.onDeviceConnectResult(device, ConnectResponse.REFUSED);
                    }
                }
            });
            connectedDevice = null;
            connectingDevice = null;
        }
    }

    /**
     * Receives both query replies and device notifications, each with a session string, the
     * attribute and its value.
     */
    public interface SRTDEQueryInfoListener {
        /**
         * 处理各种query返回的信息
         *
         * @param session
         * @param attr
         * @param value
         */
        public void onReceiveQueryInfo(String session, String attr, String value);

        /**
         * 处理各种系统设备主动通知的信息
         *
         * @param session
         * @param attr
         * @param value
         */
        public void onReceiveNotifyInfo(String session, String attr, String value);

    }

    /**
     * 不同SDK间调用接口
     *
     */
    public class ControllerClient {
        public SRTDEServiceClient getDEClient() {
            return client;
        }

        public SRTDEExecutor getDEExecutor() {
            return executor;
        }

        public void addSRTDEQueryInfoListener(SRTDEQueryInfoListener listener) {
            // Skips a listener that is already present, so the same listener is never called twice
            // for one message.
            if (!queryInfoListeners.contains(listener)) {
                queryInfoListeners.add(listener);
            }
        }

        public void removeListener(SRTDEQueryInfoListener listener) {
            queryInfoListeners.remove(listener);
        }
    }

    /**
     * Device events, all delivered on mHandler's thread.
     */
    public interface SKYDeviceListener {
        public void onDeviceFound(Device device);

        public void onDeviceFinishedSearching(List<Device> devices);

        public void onDeviceActive(Device device);

        public void onDeviceDeActive(Device device, boolean isNormalDisconnect);

        public void onDeviceConnectResult(Device device, ConnectResponse result);
    }

    /**
     * Info listeners get only notify messages, never query or response data.
     */
    public interface SKYInfoListener {
        /**
         * 处理各种系统设备主动通知的信息
         *
         * @param session
         * @param attr
         * @param value
         */
        public void onReceiveNotifyInfo(String session, String attr, String value);
    }

    /**
     * 该类用于实现接收new sdk相关数据的监听
     *
     */
    class OnNewDEServiceListener implements SRTDENewServiceListener {
        private OnNewDEServiceListener() {
        }

        @Override
        public void onServiceActived(SRTDEService service, SRTDEConnector.ConnTarget target) {

        }

        @Override
        public void onServiceDeactived(SRTDEService service, SRTDEConnector.ConnTarget target) {
            SKYLog.i("onServiceDeactived");
        }

        @Override
        public void onAlive(SRTDEService service, SRTDEConnector.ConnTarget target) {
            // The device is captured in a local when the keep-alive arrives, as in onDeAlive, and
            // only a keep-alive whose target IP matches the connected device is forwarded.
            final Device device = connectedDevice;
            if (device != null && device.getIp().equals(target.ip)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Iterator<SKYDeviceListener> iterator = mDeviceListenerList.iterator(); iterator.hasNext(); ) {
                            SKYDeviceListener listener = iterator.next();
                            if (listener == null)
                                iterator.remove();
                            else
                                listener.onDeviceActive(device);
                        }
                    }
                });
            }
        }

        @Override
        public void onDeAlive(SRTDEService service, SRTDEConnector.ConnTarget target) {
            // A keep-alive loss for any other IP is ignored, so only the connected device's loss
            // resets the controller state.
            if (connectedDevice != null && connectedDevice.getIp().equals(target.ip)) {
                // The device is captured before the field is cleared because the posted runnable
                // runs later and must still report which device was lost.
                final Device device = connectedDevice;
                connectedDevice = null;
                connectingDevice = null;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Iterator<SKYDeviceListener> iterator = mDeviceListenerList.iterator(); iterator.hasNext(); ) {
                            SKYDeviceListener listener = iterator.next();
                            if (listener == null)
                                iterator.remove();
                            else
                                listener.onDeviceDeActive(device, false);
                        }
                    }
                });

            }
        }

        @Override
        public void onDEServiceReceived(SRTDEService service, SRTDEConnector.ConnTarget target, byte[] bytes, int length) {
            // Only InfoService and ServerService payloads are handled; data from any other service
            // is dropped.
            if (service.getServiceName().equals("InfoService")) {
                final SRTDEData data = new SRTDEData(bytes, length);
                // A payload without a session field is treated as the older format and parsed
                // again as SRTOldDEData.
                if (data == null || !data.hasValue("session")) {
                    // 没有session字段时按旧版协议解析
                    final SRTOldDEData oData = new SRTOldDEData(bytes, length);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchOldData(oData);
                        }
                    });
                    // Returns so the same bytes are not also dispatched as new-format data.
                    return;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchNewData(data);
                    }
                });
            } else if (service.getServiceName().equals("ServerService")) {
                // ServerService payloads always use the new format, with no session check.
                final SRTDEData data = new SRTDEData(bytes, length);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchNewData(data);
                    }
                });
            }
        }
    }

    /**
     * Reads action, attr and value from old-format data, caches them, and routes them by action;
     * old data has no session, so listeners get an empty string.
     */
    final void dispatchOldData(final SRTOldDEData data) {
        final String type = data.getStringValue("action");
        final String cmd = data.getStringValue("attr");
        final String param = data.getStringValue("value");

        // Every message is cached before routing, including ones whose action matches neither
        // branch below.
        MonitorCache.getINSTANCE().setData(cmd, param, type);

        // The channel flags are set once, from the first SKY_INFO_SYSTEM_NAME message;
        // hasChannelServer becomes true only when its value is SKY_TVOS_WITH_CHANNEL.
        if (!SRTDEVersion.hasInitChannel) {
            if ("SKY_INFO_SYSTEM_NAME".equals(cmd)) {
                SRTDEVersion.hasInitChannel = true;
                SKYLog.i("now, set channel, system name = " + param);
                if ("SKY_TVOS_WITH_CHANNEL".equals(param)) {
                    SRTDEVersion.hasChannelServer = true;
                }
            }
        }
        // Notify data goes to both info listeners and query listeners, while query data goes only
        // to query listeners.
        if ("notify".equals(type)) {
            for (SKYInfoListener listener : mInfoListenerMap.values()) {
                if (listener != null) {
                    listener.onReceiveNotifyInfo("", cmd, param);
                }
            }

            for (SRTDEQueryInfoListener listener : queryInfoListeners) {
                if (listener != null) {
                    listener.onReceiveNotifyInfo("", cmd, param);
                }
            }
        } else if ("query".equals(type)) {
            for (SRTDEQueryInfoListener listener : queryInfoListeners) {
                if (listener != null) {
                    listener.onReceiveQueryInfo("", cmd, param);
                }
            }
        }
    }

    /**
     * New-format data carries type, session, cmd and param, and the reply type is "response"
     * rather than the old "query".
     */
    final void dispatchNewData(final SRTDEData data) {
        final String type = data.getStringValue("type");
        String value = data.getStringValue("session");
        // A null or empty session becomes "", so listeners never receive a null session.
        final String session = (value == null || value.length() == 0) ? "" : value;

        final String cmd = data.getStringValue("cmd");
        final String param = data.getStringValue("param");

        // Cached for every type, even ones neither branch below routes.
        MonitorCache.getINSTANCE().setData(cmd, param, type);
        // Notify data reaches both listener sets; response data reaches only query listeners,
        // through onReceiveQueryInfo.
        if ("notify".equals(type)) {
            for (SKYInfoListener listener : mInfoListenerMap.values()) {
                if (listener != null) {
                    listener.onReceiveNotifyInfo(session, cmd, param);
                }
            }

            for (SRTDEQueryInfoListener listener : queryInfoListeners) {
                if (listener != null) {
                    listener.onReceiveNotifyInfo(session, cmd, param);
                }
            }
        } else if ("response".equals(type)) {
            for (SRTDEQueryInfoListener listener : queryInfoListeners) {
                if (listener != null) {
                    listener.onReceiveQueryInfo(session, cmd, param);
                }
            }
        }
    }
}
