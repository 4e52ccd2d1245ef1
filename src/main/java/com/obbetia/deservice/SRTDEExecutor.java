/*
 * Process-wide command queue with a single background thread that sends each queued command to the
 * connected device. Callers add commands only while a device is connected. The thread then
 * chooses, from SRTDEVersion, between the new form (one SRTDEData message to the server service)
 * and the old form (a call on the service that matches the command's enum). The enum a command
 * name belongs to decides its message type or target service.
 */
package com.obbetia.deservice;

import android.os.Handler;

import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef;
import com.obbetia.deservice.api.utils.StringToEnumUtil;
import com.obbetia.deservice.newdata.SRTDEData;
import com.obbetia.deservice.newservices.SRTDEServerService;
import com.obbetia.deservice.oldservices.SRTDECommandService;
import com.obbetia.deservice.oldservices.SRTDEInfoService;
import com.obbetia.deservice.oldservices.SRTDEInputService;
import com.obbetia.deservice.oldservices.SRTDESensorService;
import com.obbetia.deservice.util.SKYLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SRTDEExecutor {
	/**
	 * The first call to sharedDEExecutor creates this and keeps that call's controller; arguments
	 * to later calls are ignored.
	 */
	private static SRTDEExecutor sharedDEExecutor = null;
	private SRTDEServiceClient serviceClient = null;
	private SKYDeviceController.ControllerClient mControllerClient = null;
	private volatile boolean isRunning = false;
	private ExcuteCmdThread mExeThread;
	/**
	 * Concurrent because callers add from their own threads while ExcuteCmdThread polls.
	 */
	private Queue<CmdData> mCmdQueue = new ConcurrentLinkedQueue<CmdData>();
	/**
	 * The no-argument Android Handler binds to the Looper of the thread that creates the executor,
	 * so the first sharedDEExecutor call must come from a thread that has one.
	 */
	private Handler mHandler = new Handler();
	private SKYDeviceController mDeviceController;

	/**
	 * The worker thread starts here, so commands can run as soon as the first one is queued.
	 */
	private SRTDEExecutor(SKYDeviceController dcontroller) {
		mDeviceController = dcontroller;
		mControllerClient = dcontroller.new ControllerClient();
		serviceClient = mControllerClient.getDEClient();
		isRunning = true;
		mExeThread = new ExcuteCmdThread();
		mExeThread.start();
	}

	public static SRTDEExecutor sharedDEExecutor(SKYDeviceController dcontroller) {
		if (sharedDEExecutor == null) {
			sharedDEExecutor = new SRTDEExecutor(dcontroller);
		}
		return sharedDEExecutor;
	}

	/**
	 * With no connected device the command is dropped, not held for later.
	 */
	public void addCommand(String cmd, String params) {
		if(!mDeviceController.isDeviceConnected()){
			System.out.println("No connected device found.");
			return;
		}
		mCmdQueue.add(new CmdData(cmd,params));
	}
	// Drops all pending commands before queueing this one
	public void addSuperCommand(String cmd, String params) {
		if(!mDeviceController.isDeviceConnected()){
			System.out.println("No connected device found.");
			return;
		}
		mCmdQueue.clear();
		mCmdQueue.add(new CmdData(cmd,params));
	}

	public void addCommand(String sessionname, String mode, String cmd, String params) {
		if(!mDeviceController.isDeviceConnected()){
			System.out.println("No connected device found.");
			return;
		}
		mCmdQueue.add(new CmdData(sessionname, mode, cmd,params));
	}
	
	/**
	 * A query is sent as an ordinary command with empty params.
	 */
	public void addQueryCommand(String cmd) {
		addCommand(cmd, "");
	}

	/**
	 * The loop ends after its current pass. Nothing in this class restarts the thread, so commands
	 * queued afterwards are never sent.
	 */
	public void skyExit(){
		isRunning = false;
	}

	private void executeNewCommand(String sessionname, String mode, String cmd, String params){
		SRTDEServerService iservice = (SRTDEServerService)serviceClient.getServiceByName(DEDefine.DESERVERSERVICE);
		// With no server service the device is disconnected and this command is lost.
		if(iservice == null){
			mDeviceController.disconnect();
			return;
		}
		SRTDEData data = new SRTDEData();
		// Session and mode are added only for a non-empty session name; on a TVPiTV device this is
		// always "tvpie_tv" and "sync".
		if(sessionname != null && sessionname.length() > 0){
			data.addValue("session", sessionname);
			data.addValue("mode", mode);
		}
		// Enums are tried in this order and the first match wins. A name in SkyDEServiceInfoEnum
		// is sent with type "info"; sensor and channel names also go as "command". A name in none
		// of them is printed and dropped.
		if (StringToEnumUtil.valueOf(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.class, cmd) != null) {
			data.addValue("type", "command");
			data.addValue("cmd", cmd);
			data.addValue("param", params);
			iservice.sendData(data.toByteArray());
		} else if(StringToEnumUtil.valueOf(SRTDEServicesCmdDef.SkyDEServiceInputEnum.class, cmd) != null){
			data.addValue("type", "input");
			data.addValue("cmd", cmd);
			data.addValue("param", params);
			iservice.sendData(data.toByteArray());
		} else if (StringToEnumUtil.valueOf(SRTDEServicesCmdDef.SkyDEServiceInfoEnum.class, cmd) != null) {
			data.addValue("type", "info");
			data.addValue("cmd", cmd);
			data.addValue("param", params);
			iservice.sendData(data.toByteArray());
		} else if (StringToEnumUtil.valueOf(SRTDEServicesCmdDef.SkyDESensorEnum.class, cmd) != null) {
			data.addValue("type", "command");
			data.addValue("cmd", cmd);
			data.addValue("param", params);
			iservice.sendData(data.toByteArray());
		} else if (StringToEnumUtil.valueOf(SRTDEServicesCmdDef.SkyDEServiceChannelEnum.class, cmd) != null) {
			data.addValue("type", "command");
			data.addValue("cmd", cmd);
			data.addValue("param", params);
			iservice.sendData(data.toByteArray());
		} else{
			System.out.println("Api to new device ! " + cmd + " No found in SRTDEServiceCmdDef,Not support!");
		}
	}

	/**
	 * Each enum maps to one named old service. If that service is absent the command is skipped
	 * with no message.
	 */
	private void executeOldCommand(String sessionname, String mode, String cmd, String params){
		if (StringToEnumUtil.valueOf(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.class, cmd) != null) {
			SRTDECommandService cservice = (SRTDECommandService) serviceClient.getServiceByName(DEDefine.DECOMMANDSERVICE);
			if (cservice != null) {
				cservice.execCmd(cmd, params);
			}
		} 
		else if(StringToEnumUtil.valueOf(SRTDEServicesCmdDef.SkyDEServiceInputEnum.class, cmd) != null){
			SRTDEInputService iservice = (SRTDEInputService)serviceClient.getServiceByName(DEDefine.DEINPUTSERVICE);
			if(iservice != null){
				iservice.input(cmd, params);
			}
		}else if (StringToEnumUtil.valueOf(SRTDEServicesCmdDef.SkyDEServiceInfoEnum.class, cmd) != null) {
			SRTDEInfoService iservice = (SRTDEInfoService) serviceClient.getServiceByName(DEDefine.DEINFOSERVICE);
			if (iservice != null) {
				iservice.queryInfo(cmd);
			}
		} 
		else if (StringToEnumUtil.valueOf(SRTDEServicesCmdDef.SkyDESensorEnum.class, cmd) != null) {
			SRTDESensorService sservice = (SRTDESensorService) serviceClient.getServiceByName(DEDefine.DESENSORSERVICE);
			if (sservice != null) {
				sservice.controlSensor(cmd, params);
			}
		} 
		else if(StringToEnumUtil.valueOf(SRTDEServicesCmdDef.SkyDEServiceChannelEnum.class, cmd) != null){
			SRTDEInfoService iservice = (SRTDEInfoService)serviceClient.getServiceByName(DEDefine.DEINFOSERVICE);
			// Channel commands also need a non-empty session name and a channel server. Commands
			// queued without a session are silently skipped.
			if(iservice != null && sessionname != null && !sessionname.equals("") && checkChannelServer()){
				iservice.sendSession(sessionname, mode, cmd, params);
			}
		}
		else{
			System.out.println("Api to old device ! " + cmd + " No found in SRTDEServiceCmdDef,Not support!");
		}
	}
	
	// Waits up to about 300 ms for the channel check to finish
	private boolean checkChannelServer(){
		boolean checkRet = false;
		int count = 0;
		// Checks every 10 ms, at most 30 times. This runs on the worker thread, so the whole queue
		// waits; if the flag appears after three checks the log shows "sleep 30".
		while(!SRTDEVersion.hasInitChannel && count < 30){
			count ++;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				SKYLog.e("checkChannelServer, sleep exception...");
				e.printStackTrace();
			}
		}
		if(count > 0){
			SKYLog.i("checkChannelServer, sleep " + (count * 10));
		}
		SKYLog.i(">> checkChannelServer = " + SRTDEVersion.hasChannelServer);
		if(SRTDEVersion.hasChannelServer){
			checkRet = true;
		}else{
			checkRet = false;
		}
		return checkRet;
	}

	/**
	 * Lines are joined without separators. Connect and read each time out after 3000 ms, and any
	 * failure returns whatever was read so far, possibly "".
	 */
	private String executeHttpGet(String urlstr){
		String result = "";
		BufferedReader reader;
		try {
			URL url = new URL(urlstr);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setUseCaches(false);
			urlConnection.setConnectTimeout(3000);
			urlConnection.setReadTimeout(3000);
			urlConnection.connect();
			reader = new BufferedReader(new InputStreamReader(
					urlConnection.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				result += line;
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private class ExcuteCmdThread extends Thread { 
		@Override
		public void run() {
			// One command per pass and a 10 ms sleep every pass, so at most about 100 commands go
			// out per second; the loop keeps waking even when the queue is empty.
			while (isRunning) {
				CmdData data = mCmdQueue.poll();
				if (data != null) {
					// TVPiTV devices always use the new form with the fixed session and mode, and
					// the command's own session and mode are ignored.
					if(SRTDEVersion.isTVPiTV()){
						executeNewCommand(DEDefine.SESSION_TVPiTV, "sync", data.cmd, data.params);
					}
					else{
						if(SRTDEVersion.isNewVersion()){
							executeNewCommand(data.sessionname, data.mode, data.cmd, data.params);
						}else{
							executeOldCommand(data.sessionname, data.mode, data.cmd, data.params);
						}
					}
				}
				try {
					sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private class CmdData {

		public String sessionname;
		public String mode;
		public String cmd;
		public String params;
		/**
		 * Leaves sessionname and mode null, so the new form omits them and the old form skips
		 * channel commands.
		 */
		CmdData(String cmd, String params){
			this.cmd = cmd;
			this.params = params;
		}

		CmdData(String sessionname, String mode, String cmd, String params){
			this.sessionname = sessionname;
			this.cmd = cmd;
			this.params = params;
			this.mode = mode;
		}
	}
}
