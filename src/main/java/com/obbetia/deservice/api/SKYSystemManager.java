package com.obbetia.deservice.api;

import com.obbetia.deservice.SRTAPIManagerBase;
import com.obbetia.deservice.SRTDEVersion;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef.SkyDEServiceCommandEnum;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef.SkyDEServiceInfoEnum;
import com.obbetia.deservice.newdata.SRTDEData;

/**
 * System queries of the connected device (settings, IP, device info, its Wi-Fi) and the dongle's
 * Wi-Fi setting. Replies reach the listener registered under the reply's info name.
 */
public class SKYSystemManager extends SRTAPIManagerBase {

	public SKYSystemManager() {
	}

	public SKYSystemManager(boolean listenQueryInfo) {
		super(listenQueryInfo);
	}

	@Override
	public void onReceiveQueryInfo(String session, String cmd, String value) {
		OnQueryListener listener = mQueryListenerMap == null ? null : mQueryListenerMap.get(cmd);
		if (listener != null) {
			listener.onReceive(cmd, value);
		}
	}

	/** A notify (for example the AP state after setDongleWifi) reaches the same listener. */
	@Override
	public void onReceiveNotifyInfo(String session, String cmd, String value) {
		onReceiveQueryInfo(session, cmd, value);
	}

	/** The new frame reports settings as SKY_INFO_GET_DGTV_SETTING, the old as SKY_SYSTEM_SETTING. */
	public void querySystemSettingInfo() {
		if (SRTDEVersion.isNewVersion()) {
			executeQueryCommand(SkyDEServiceInfoEnum.SKY_INFO_GET_DGTV_SETTING.toString());
		} else {
			executeQueryCommand(SkyDEServiceInfoEnum.SKY_SYSTEM_SETTING.toString());
		}
	}

	public void queryIpInfo(OnQueryListener listener) {
		executeQueryCommand(SkyDEServiceInfoEnum.SKY_INFO_GET_IPINFO.toString(), listener);
	}

	/** Mac and version, which MonitorCache keeps. */
	public void queryDeviceInfo(OnQueryListener listener) {
		if (SRTDEVersion.isNewVersion()) {
			executeQueryCommand(SkyDEServiceInfoEnum.SKY_INFO_GET_UPGRADEDATA.toString(), listener);
		} else {
			executeQueryCommand(SkyDEServiceInfoEnum.SKY_INFO_DONGLE_UPDATE.toString(), listener);
		}
	}

	public void queryConnectedWifi(OnQueryListener listener) {
		executeQueryCommand(SkyDEServiceInfoEnum.SKY_INFO_GET_CONNECTINFO.toString(), listener);
	}

	/**
	 * Tells the dongle to join a Wi-Fi network; the result comes back as SKY_INFO_CONNECTAP_STATE.
	 */
	public void setDongleWifi(String ssid, String password, String bssid, boolean hidden, int security,
			OnQueryListener listener) {
		SRTDEData data = new SRTDEData();
		data.addValue("ssid", ssid);
		data.addValue("password", password == null ? "" : password);
		data.addValue("bssid", bssid == null ? "" : bssid);
		data.addValue("hidden", String.valueOf(hidden));
		data.addValue("security", security);
		executeCommand(SkyDEServiceCommandEnum.SKY_COMMAND_CONNECT_AP.toString(), data.toString(), listener);
	}
}
