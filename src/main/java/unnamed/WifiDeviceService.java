/*
 * Runs device discovery and commands over UDP. The constructor holds a multicast lock, starts the
 * decode, heartbeat and ProgressRampThread threads, opens a LAN socket and a server socket,
 * schedules the one-second ticker and registers the connectivity receiver. Commands are framed by
 * the codec and sent straight to a device's master IP on the LAN or via sendEncrypted to the
 * server, with sendAndWait blocking on the shared busy flag. handleFrame updates the registry or
 * fires pending callbacks that the ticker otherwise times out.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.b.e.packet.PacketParser;
import com.b.e.packet.Target;
import com.b.e.packet.TaskParser;
import com.b.e.registry.SlaveRegistry;
import com.priderio.callback.CommandCodes;
import com.priderio.callback.DataCallback;
import com.priderio.callback.EmptyListener;
import com.priderio.callback.ParsedResultCallback;
import com.priderio.callback.StatusCallback;
import com.priderio.core.DeviceInfo;

import java.net.DatagramSocket;
import java.util.ArrayList;

public class WifiDeviceService{
    public static String actionOut = "android.intent.action.smarthomekiwik.wificonnectOut.app";
    public static String actionIn = "android.intent.action.smarthomekiwik.wificonnectIn.cmd";
    public static boolean started = false;
    private String logTag = "WIFIDeviceService";
    private String broadcastAddress = "255.255.255.255";
    private boolean ready = false;
    /**
     * HeartbeatThread loops only while this is 1; the ticker keeps rescheduling while it is
     * nonzero.
     */
    int runState = 1;                    //运行状态：0-停止，1-运行
    DatagramSocket rxSocket = null;       //局域网UDP套接字
    DatagramSocket txSocket = null;       //服务器UDP套接字
    private int serverPort = 9000;       //服务器端口
    private int localPort = 9001;        //发送本地端口
    private String serverHost = "203.0.113.10";    //服务器端IP
    private int rxPort = 8500;                //局域网本地端口
    private int broadcastPort = 9500;     //局域网目标端口
    private int retries = 2;
    private String localBroadcast = "255.255.255.255";
    private boolean offlineMode = false;
    private boolean onlineMode = true;
    /**
     * Heartbeat wait in ms; grows by pollStep toward maxPollDelay and drops back to 2000 on a
     * connectivity change.
     */
    int pollDelay = 133;  //发包延时
    int maxPollDelay = 4433;        //最大等待延时
    int activeWindow = 333;
    int idleWindow = 5333;
    int pollStep = 230;                   //延时增加步长
    int ackWindow = 530;
    /**
     * Ticker seconds for irCallback: at 0 it fires a null result and becomes -1; handleFrame's -2
     * after a real result also stops it.
     */
    int callbackTimer = -1;               //命令回调计时
    /**
     * At 0 the ticker reports failure to commandCallback; a "succ" reply in handleFrame sets -1
     * first.
     */
    int ackTimer = -1;                    //应答计时
    boolean busy = false;                 //发送忙标志
    final int initialRetry = 6;
    int recvRetries = 6;
    boolean connected = false;
    final int maxDevices = 10;
    boolean lastResult = false;           //最新获取的结果
    int idleCount = 6;
    boolean wifiConnected = false;
    UdpTransport unicastSender;
    UdpTransport broadcastSender;
    private Context context;
    private DataCallback packetCallback;
    private boolean forwardEnabled = false;
    private boolean suppressForward = false;
    StatusCallback commandCallback;
    private EmptyListener statusCallback;
    ParsedResultCallback irCallback;
    private WifiManager.MulticastLock multicastLock;
    MProtocolCodec codec;
    PrimaryDecodeThread  receiveThread;
    SecondaryDecodeThread listenThread;
    // 广播查询线程
    HeartbeatThread heartbeatThread;
    // 网络变化监听器
    private NetworkChangeReceiver networkReceiver;

    public WifiDeviceService(Context context){
        WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        multicastLock = manager.createMulticastLock("localWifi");
        // On Android the Wi-Fi stack may drop broadcast and multicast datagrams for the app unless
        // such a lock is held.
        multicastLock.acquire();
        this.context = context;
        codec = new MProtocolCodec(this.context);
        unicastSender = new UdpTransport(this.context);
        broadcastSender = new UdpTransport(this.context);

        receiveThread = new PrimaryDecodeThread(this);
        receiveThread.start();
        listenThread = new SecondaryDecodeThread(this);
        listenThread.start();

        heartbeatThread = new HeartbeatThread(this);
        heartbeatThread.start();

        new ProgressRampThread(this).start();
        Log.d("vz", "WIFIServiceStart");
        //设定网络收发端口
        try {
            rxSocket = new DatagramSocket(server.LanTargets.port(rxPort));
            // Reads on the LAN socket return after at most one second instead of blocking; a
            // failure leaves rxSocket null and is only printed.
            rxSocket.setSoTimeout(1 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            txSocket = new DatagramSocket(server.LanTargets.port(localPort));
        } catch (Exception e) {
            e.printStackTrace();
        }
        broadcastSender.configure(txSocket, serverHost, localPort, serverPort);
        scheduleTick();
        networkReceiver = new NetworkChangeReceiver(this);
        this.context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void scheduleTick() {
        // A Handler made without a Looper binds to the calling thread's Looper, so ticks run on
        // the thread that built the service, starting one second from now.
        Handler handler = new Handler();
        PeriodicTicker tick = new PeriodicTicker(this, handler);
        handler.postDelayed(tick, 1000);
    }

    /**
     * 通过服务器向设备的主节点发送查询请求
     */
    void sendIdentifyRequest(DeviceInfo iter) {
        if ((iter.getMasterID() == null) || (iter.getMasterID().getBytes().length != 12)) {
            return;
        }
        byte[] uid = new byte[12];
        for (int i = 0; i < 12; i++) uid[i] = 0;

        byte[] outbuf = codec.buildFrame(9, uid, 0, uid, iter.getMasterID().getBytes());
        transmit(iter, outbuf, true);
    }

    /**
     * Dispatches on the code. Code 9 is a device list: entries take the sender address and the
     * first device's ID as master, an unknown first device is kept only if its type is allowed and
     * the frame was not broadcast, and the list is stored with onlineMode for broadcast frames,
     * offlineMode otherwise. Codes 2, 7 and 4 parse the payload, deliver it once to irCallback and
     * set callbackTimer to -2 so the ticker does not time it out. Code 18 handles task replies for
     * the master in the H list.
     */
    final void handleFrame(String peerAddr, int local, Packet pkt, boolean isBroadcast) {
        DeviceInfo[] devs = null;

        if (pkt.code == 9) {	//设备状态响应
            devs = MProtocolCodec.decodeSlaves(context, pkt.payload);
            if (devs == null)	return;
            //保存设备通信参数
            assignMaster(peerAddr, devs);
            //区分来源设备是否已添加
            if (SlaveRegistry.findSlave(SlaveRegistry.getMasterList(), devs[0].getSlaveID()) != null) {
                ;
            } else {
                if (SlaveRegistry.isTypeAllowed(devs[0].getType()) && (!isBroadcast)) {
                    ;
                } else {
                    return;
                }
            }
            //更新状态
            if (isBroadcast) {
                SlaveRegistry.updateSlaves(devs, onlineMode);
            } else {
                SlaveRegistry.updateSlaves(devs, offlineMode);
            }
            updateStates(false);
        }
        else if (pkt.code == 2) {	//设备学习到红外码
            Log.d("vz","DEVICECMD_IRREC");
            byte[] payload = pkt.payload;
            if (payload != null)
            {
                PacketParser irp = new PacketParser();
                irp.parse(payload);
                if (irCallback != null) {
                    irCallback.onParsed(irp);
                }
                irCallback = null;
                callbackTimer = -2;
            }
        } else if ((pkt.code == 7) || (pkt.code == 4)) {
            byte[] payload = pkt.payload;
            if (payload != null) {
                PacketParser irp = new PacketParser();
                irp.parseChecked(payload);
                if (irCallback != null) {
                    irCallback.onParsed(irp);
                }
                irCallback = null;
                callbackTimer = -2;
            }
        } else if (pkt.code == 18) {	//定时任务回应
            DeviceInfo master = SlaveRegistry.findMaster(pkt.listH);
            if ((master == null)|| (pkt.payload == null))	return;
            // A 4- or 5-byte "succ" reply is an acknowledgement: the master's task helper is
            // reset, the ack timer stopped, and commandCallback told success with byte 4 or -1;
            // other 4- or 5-byte replies are dropped.
            if ((pkt.payload.length == 4) || (pkt.payload.length == 5)) {
                if ((pkt.payload[0] == 's') && (pkt.payload[1] == 'u') && (pkt.payload[2] == 'c') && (pkt.payload[3] == 'c')) {
                    master.setTaskHelper(new TaskParser());
                    if (commandCallback != null) {
                        ackTimer = -1;
                        if (pkt.payload.length == 4) {
                            commandCallback.onStatus(true, (byte) -1);
                        } else {
                            commandCallback.onStatus(true, pkt.payload[4]);
                        }
                    }
                }
                return;
            }
            // Any other non-empty reply, 1 to 3 or 6 or more bytes, is task data and replaces the
            // master's task helper.
            if (pkt.payload.length >= 1) {
                master.setTaskHelper(new TaskParser(pkt.payload));
            }
        }

    }
    /**
     * The first entry is the reporting master, so every entry, itself included, takes its ID as
     * master ID.
     */
    private void assignMaster(String peerAddr, DeviceInfo[] devs) {
        for (DeviceInfo dev : devs) {
            dev.setMasterIP(peerAddr);
            dev.setMasterID(devs[0].getSlaveID());
        }
    }
    /**
     * 更新设备状态
     */
    void updateStates(boolean flag) {
        ArrayList<DeviceInfo> devsList = SlaveRegistry.getMasterList();
        for (int i = 0; i < devsList.size(); i++) {
            DeviceInfo device = devsList.get(i);
            if (flag) device.minusAcitveTime();
            if (device.getActiveTime(false) > 0) {
                if (device.getState() !=
                        CommandCodes.RESULT_PENDING) {
                    device.setState(
                            CommandCodes.RESULT_PENDING);
                }
            } else if (device.getActiveTime(true) >
                    0) {
                if (device.getState() !=
                        CommandCodes.RESULT_FAIL) {
                    device.setState(
                            CommandCodes.RESULT_FAIL);
                }
            } else {
                if (device.getState() !=
                        CommandCodes.RESULT_OK) {
                    device.setState(
                            CommandCodes.RESULT_OK);
                }
            }
        }
    }
    /**
     * 广播查询设备状态
     */
    final void sendBroadcastQuery() {
        byte[] id = new byte[12];
        for (int i = 0; i < id.length; i++)	id[i] = (byte) 0xFF;
        byte[] uid = new byte[12];
        for (int i = 0; i < uid.length; i++)	uid[i] = 0;
        byte[] outbuf = codec.buildFrame(9, uid, 0, uid, id);
        broadcastData(outbuf);
    }

    /**
     * Blocks the caller, polling busy every 100 ms, until the SendTask has run, then returns the
     * lastResult it wrote; interrupts are printed and the wait goes on.
     */
    private boolean sendAndWait(DeviceInfo dev, byte[] outbuf, boolean isBroadcast) {
        Thread waitThread = null;

        busy = true;
        waitThread  = new Thread(new SendTask(this, dev, outbuf, isBroadcast));
        waitThread.start();
        while (busy == true) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return lastResult;
    }
    public void broadcastData(byte[] data) {
        // Retargets the shared unicastSender, which is why transmit reconfigures it before every
        // LAN send.
        unicastSender.configure(rxSocket, "255.255.255.255", rxPort, broadcastPort);
        unicastSender.sendWithRetry(data, 0);
    }
    /**
     * Returns false for a null device or missing master ID. Codes 2 and 18 are addressed to the
     * master node itself. When forwarding is enabled, codes 1, 3, 6, 23 and 27 go to
     * packetCallback as a Target, and the method returns true without sending unless
     * suppressForward is set, in which case it sends as well.
     */
    public boolean sendCommand(DeviceInfo device, int code, byte[] payload) {
        boolean result = false;
        boolean isBroadcast;
        int type = 1;
        byte[] slaveId = null;	//目标节点ID
        byte[] masterId = null;
        byte[] packet = null;

        Log.d("vz","t:SendMProtocolData"+code);
        if (device == null) {
            return false;
        }
        // Only a RESULT_PENDING device is sent to directly on the LAN; any other state takes the
        // server path in transmit.
        isBroadcast = device.getState() != CommandCodes.RESULT_PENDING;

        type = device.getType();
        slaveId = device.getSlaveID().getBytes();
        Log.d("vz","t:"+new String(slaveId));
        if (device.getMasterID() == null)	return false;
        masterId = device.getMasterID().getBytes();
        if (code == 2) {
            //发给主节点
            slaveId = masterId.clone();
        }
        if (code == 18) {
            //定时任务发给主节点
            slaveId = masterId.clone();
        }
        try {
            Log.d(logTag, "id: "+ new String(masterId) +" "+ new String(slaveId));
        } catch (Exception e) {
            Log.d(logTag, e.toString());
        }
        packet = codec.buildFrame(code, payload, type, slaveId, masterId);
        //打包完成
        if (forwardEnabled) {
            if ((code == 1)||
                    (code == 3)||(code == 6)
                    ||(code == 23) || (code == 27))
            {	//交给数据回调转发
                Target item = new Target();
                item.setDevice(device);
                item.setIpAddressText(device.getMasterIP());
                item.setData(packet);
                if (packetCallback != null)
                    packetCallback.onFrame(item);

                if (suppressForward) {
                    ;
                } else {
                    return true;
                }
            }
        }
        if (!result) {
            result = sendAndWait(device, packet, isBroadcast);
        }
        return result;
    }

    /**
     * With isBroadcast false the frame goes unchanged over rxSocket to the master IP at the LAN
     * target port; with true it goes via sendEncrypted over txSocket to the server with flag byte
     * 1 and the master ID.
     */
    public boolean transmit(DeviceInfo dev, byte[] data, boolean isBroadcast) {
        byte[] outbuf = data;
        boolean result = false;

        if (isBroadcast == false) {	//局域网内UDPSOCKET方式
            unicastSender.configure(rxSocket, dev.getMasterIP(), rxPort, broadcastPort);
            result = unicastSender.send(outbuf);
        } else { //互联网内UDPSOCKET方式
            broadcastSender.configure(txSocket, serverHost, localPort, serverPort);
            result = broadcastSender.sendEncrypted(outbuf, (byte) 1, dev.getMasterID().getBytes());
        }
        return result;
    }
}
