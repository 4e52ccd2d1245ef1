/*
 * Exchanges attribute information with the DE peer. notifyInfo and queryInfo send old-format
 * notify or query messages, response forwards raw bytes under a key through the base class, and
 * sendSession sends a new-format command message. Incoming data is passed unchanged to the
 * registered listener when one is set.
 */
package com.obbetia.deservice.oldservices;

import com.obbetia.deservice.SRTDEConnector;
import com.obbetia.deservice.SRTDEService;
import com.obbetia.deservice.newdata.SRTDEData;
import com.obbetia.deservice.olddata.SRTOldDEData;

public class SRTDEInfoService extends SRTDEService {
	public SRTDEInfoService() {
		super("InfoService");
	}

	public void notifyInfo(String key, String value) {
		SRTOldDEData data = new SRTOldDEData();
		data.addValue("action", "notify");
		data.addValue("attr", key);
		data.addValue("value", value);

		this.sendData(data.toString().getBytes());
	}

	public void queryInfo(String key) {
		SRTOldDEData data = new SRTOldDEData();
		data.addValue("action", "query");
		data.addValue("attr", key);
		this.sendData(data.toString().getBytes());
	}
	
	public void response(String key, byte[] data){
		this.sendData(key, data);
	}
	
	public void sendSession(String jid, String sid, String cmd, String param){
		SRTDEData data = new SRTDEData();
		data.addValue("type", "command");
		data.addValue("cmd", cmd);
		data.addValue("param", param);
		// The jid goes under the session key and the sid under mode.
		data.addValue("session", jid);
		data.addValue("mode", sid);
		
		this.sendData(data.toByteArray());
	}

	@Override
	public void onProcessData(SRTDEConnector.ConnTarget target, byte[] buf, int length) {
		if(this.newListener != null){
			this.newListener.onDEServiceReceived(this, target, buf, length);
		}
	}
}
