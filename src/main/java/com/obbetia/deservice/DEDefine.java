/*
 * Shared constants: network addresses and ports, a packet size, the names under which remote
 * services are looked up, a session name, and two enums for command kinds and connection states.
 * SRTDEExecutor looks up DESERVERSERVICE for devices on the new protocol and the other service
 * names for devices on the old one, and uses SESSION_TVPiTV as the session for every command sent
 * to a TVPiTV device.
 */
package com.obbetia.deservice;

public class DEDefine {
	public final static String TAG = "DESDK";
	public final static String DONGLE_AP_ADDR = "192.168.49.1";
	public final static String BROADCAST_ADDRESS = "255.255.255.255";
	public final static String PROVIDER_ADDRESS = "239.253.0.1";
	public final static int PROVIDER_PORT_FOR_TVP = 1979;
	public final static int PROVIDER_PORT = 1980;
	public final static int CLIENT_PORT = 1983;
	
	public final static int PACKAGE_SIZE = 512;
	
	public final static String DEINPUTSERVICE = "SkyInput";
	public final static String DECOMMANDSERVICE = "CommandService";
	public final static String DEINFOSERVICE = "InfoService";
	public final static String DEALIVESERVICE = "AliveService";
	public final static String DESENSORSERVICE = "SkySensor";
	public final static String DESERVERSERVICE = "ServerService";
	
	/**
	 * The executor pairs this session name with mode "sync" for every command sent while
	 * SRTDEVersion.isTVPiTV() is true.
	 */
	public final static String SESSION_TVPiTV = "tvpie_tv";

	public enum CmdEnum {
		CMD_KEY_INPUT,
		CMD_MEDIA_DATA,
		CMD_SHOW_MINI_TOAST,
		CMD_REGISTER_DECHANNEL_SESSION,
		CMD_UNREGISTER_DECHANNEL_SESSION,
		CMD_READ_BY_DECHANNEL,
		CMD_WRITE_BY_DECHANNEL,
		CMD_READ_DECHANNEL,
		CMD_WRITE_DECHANNEL,
		CMD_DESERVICE_BOOTCOMPLATE}
	public enum ConnectStatus{
		/**
		 * 连接成功
		 */
		onConnected, 
		/**
		 * 连接断开
		 */
		onDisconnected,
		/**
		 * 连接中断
		 */
		onInterrunpted, 
		/**
		 * 重连
		 */
		onRecovered}

}
