/*
 * Base class for API managers. Each instance makes its own ControllerClient on the shared
 * SKYDeviceController, takes that client's executor, and can register itself for query-info
 * replies. The execute methods queue commands on the executor, and some also store a listener
 * under the reply key from convertCmd so that subclasses can deliver the answer. After destory,
 * every execute method returns early, because the map and executor have been set to null.
 */
package com.obbetia.deservice;

import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef;

import java.util.HashMap;
import java.util.Map;

public abstract class SRTAPIManagerBase implements SKYDeviceController.SRTDEQueryInfoListener{

	private SKYDeviceController.ControllerClient mControllerClient = null;
	private SRTDEExecutor mDEExecutor = null;
	/**
	 * Keyed by the info name a reply arrives under, not by the command sent. A second listener for
	 * the same key replaces the first. Set to null by destory.
	 */
	protected Map<String, OnQueryListener> mQueryListenerMap = new HashMap<String, OnQueryListener>();
	protected SKYDeviceController mDeviceController;
	public boolean isDestory = false;
	public SRTAPIManagerBase() {
		isDestory = false;
		mDeviceController = SKYDeviceController.sharedDevicesController();
		mControllerClient = mDeviceController.new ControllerClient();
		mDEExecutor = mControllerClient.getDEExecutor();
		mControllerClient.addSRTDEQueryInfoListener(this);
	}

	/**
	 * Passing false skips listener registration, so this manager gets no query-info callbacks and
	 * its stored listeners are never reached through this client.
	 */
	public SRTAPIManagerBase(boolean listenQueryInfo) {
		isDestory = false;
		mDeviceController = SKYDeviceController.sharedDevicesController();
		mControllerClient = mDeviceController.new ControllerClient();
		mDEExecutor = mControllerClient.getDEExecutor();
		if(listenQueryInfo){
			mControllerClient.addSRTDEQueryInfoListener(this);
		}
	}

	/**
	 * The flag is set first, so the execute methods stop before they can touch the map or executor
	 * that are nulled below.
	 */
	public void destory(){
		isDestory = true;
		if(mQueryListenerMap != null){
			mQueryListenerMap.clear();
			mQueryListenerMap = null;
		}
		if(mControllerClient != null){
			mControllerClient.removeListener(this);
			mControllerClient	= null;
		}
		mDEExecutor	= null;
		mDeviceController = null;
	}
	
	/**
	 * Same as executeQueryCommand; a null listener queues the query without registering anything.
	 */
	public void skyQueryCmd(String cmd, OnQueryListener listener){
		executeQueryCommand(cmd, listener);
	}
	protected void executeCommand(String cmd) {
		if(isDestory){
			System.out.print("Manager has been destoryed");
			return;
		}
		mDEExecutor.addCommand(cmd, "");
	}
	protected void executeCommand(String cmd, String params) {
		if(isDestory){
			System.out.print("Manager has been destoryed");
			return;
		}
		mDEExecutor.addCommand(cmd, params);
	}
	
	protected void executeCommand(String sessionname, String mode, String cmd, String params){
		if(isDestory){
			System.out.print("Manager has been destoryed");
			return;
		}
		mDEExecutor.addCommand(sessionname, mode, cmd, params);
	}

	/**
	 * The listener is stored even when the executor dropped the command because no device was
	 * connected, and it is stored even if it is null.
	 */
	public void executeCommand(String cmd, String params, OnQueryListener listener) {
		if(isDestory){
			System.out.print("Manager has been destoryed");
			return;
		}
		executeCommand(cmd, params);
		mQueryListenerMap.put(convertCmd(cmd), listener);
	}
	
	protected void executeQueryCommand(String cmd) {
		if(isDestory){
			System.out.print("Manager has been destoryed");
			return;
		}
		mDEExecutor.addQueryCommand(cmd);
	}
	public void executeQueryCommand(String cmd, OnQueryListener listener) {
		if(isDestory){
			System.out.print("Manager has been destoryed");
			return;
		}
		executeQueryCommand(cmd);
		if(listener != null) mQueryListenerMap.put(convertCmd(cmd), listener);
	}
	/**
	 * Discards every command still waiting in the executor's queue before adding this one.
	 */
	protected void executeSuperCommand(String cmd, String params){
		if(isDestory){
			System.out.print("Manager has been destoryed");
			return;
		}
		mDEExecutor.addSuperCommand(cmd, params);
	}
	// Maps a command to the info key under which its result is reported
	private String convertCmd(String cmd) {
		if (cmd.equals(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_CONNECT_AP.toString())) {
			cmd = SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_CONNECTAP_STATE.toString();
		} else if (cmd.equals(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_DISCONNECT_AP.toString())) {
			cmd = SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_DISCONNECTAP_STATE.toString();
		} else if (cmd.equals(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_FORGET_AP.toString())) {
			cmd = SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_FORGETAP_STATE.toString();
		} else if (cmd.equals(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_BLUETOOTH_SETTING.toString())) {
			cmd = SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_SETTING_BLUETOOTH_RESULT.toString();
		} else if (cmd.equals(SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_DGTV_SETTING.toString())) {
			cmd = SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_GET_DGTV_SETTING.toString();
		}
		// Commands other than these five are used as keys unchanged, so a query whose reply
		// carries the same name matches directly.
		return cmd;
	}

	public interface OnQueryListener{
		public void onReceive(String cmd, String value);
	}

	public enum RESULTTYPE{
		API_CALL_SUCCESS, API_CALL_FAILED
	}
	
	/**
	 * A non-static inner class, so it can only be created through an instance of a manager.
	 */
	public class APICallResult{
		private RESULTTYPE mResult;
		private String mDetails;
		
		public APICallResult(RESULTTYPE _result, String _details){
			mResult = _result;
			mDetails = _details;
		}

		public RESULTTYPE getmResult() {
			return mResult;
		}

		public void setmResult(RESULTTYPE mResult) {
			this.mResult = mResult;
		}

		public String getmDetails() {
			return mDetails;
		}

		public void setmDetails(String mDetails) {
			this.mDetails = mDetails;
		}	
		
	}
}
