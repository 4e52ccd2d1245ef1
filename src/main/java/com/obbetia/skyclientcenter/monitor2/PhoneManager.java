/*
 * Pauses and mutes playback on the current remote device during phone calls, then resumes it
 * afterwards. The constructor registers a call-state listener with the telephony service. Going
 * off-hook calls updatePlayback(true), and the next idle state undoes it, but only if that
 * listener did the pausing. Playback is touched only when the current device has type skydgtv and
 * the phone_call_pause_paly preference, which defaults to true, is on. onDestroy unregisters the
 * listener and destroys the remote-control manager.
 */
package com.obbetia.skyclientcenter.monitor2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obbetia.deservice.Device;
import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.deservice.api.SKYRCManager;
import com.obbetia.skyclientcenter.base.app.ActivityCallback;
import com.obbetia.skyclientcenter.base.service.MainService;
import com.obbetia.skyclientcenter.base.utils.PreferencesUtil;

public class PhoneManager implements ActivityCallback {

	private SKYRCManager rcManager;
	private SKYDeviceController deviceController;
	public MainService mainService;
	private String tag = "PhoneManger";
	private PhoneCallListener phoneCallListener;
	
	public PhoneManager(MainService mainService) {
		this.mainService = mainService;
		this.deviceController = SKYDeviceController.sharedDevicesController();
		
		rcManager = new SKYRCManager();
		listenPhoneState();
	}
	
	private void destroyRcManager() {
		rcManager.destory();
	}

	/**
	 * 监听电话状态
	 */
	public void listenPhoneState() {
		TelephonyManager tm = (TelephonyManager) mainService.getSystemService(Context.TELEPHONY_SERVICE);
		// Unregisters any earlier listener first, so calling this again does not leave two
		// listeners reacting to the same call.
		if (phoneCallListener != null) tm.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
		phoneCallListener = new PhoneCallListener();
		tm.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	class PhoneCallListener extends PhoneStateListener {
		private boolean pausedForCall;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				Log.i(tag, "[Listener]等待接电话:" + incomingNumber);
				
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK: {
				Log.i(tag, "[Listener]通话中:" + incomingNumber);
				updatePlayback(true);
				// Set whether or not updatePlayback acted; on resume, updatePlayback checks the
				// device type and the preference again.
				pausedForCall = true;
			}
				break;
			case TelephonyManager.CALL_STATE_IDLE: {
				Log.i(tag, "[Listener]电话挂断:" + incomingNumber);
				// Unmute and resume only when this listener paused playback for a call.
				if (pausedForCall) {
					pausedForCall = false;
					updatePlayback(false);
				}
			}
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	};
	
	public void updatePlayback(boolean isPause) {
		// Fetches the shared controller again if it is null, then does nothing when no device is
		// current.
		if(deviceController == null) deviceController = SKYDeviceController.sharedDevicesController();
		Device dev = deviceController.getCurrentDevice();
		if(dev == null) return;
		if(dev.getType().equals("skydgtv")) {
			if(!PreferencesUtil.getInstance(mainService).getBoolean("phone_call_pause_paly", true)) 
				return;
			// Mute follows the pause flag: true mutes and pauses, false unmutes and resumes.
			rcManager.setVoiceMute(isPause);
			if(isPause) rcManager.setPause();
			else rcManager.setResume();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	}

	@Override
	public void onDestroy() {
		if (phoneCallListener != null) {
			((TelephonyManager) mainService.getSystemService(Context.TELEPHONY_SERVICE))
					.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
			phoneCallListener = null;
		}
		destroyRcManager();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

}
