/*
 * Controls sensors on the DE peer with old-format exec messages whose command field carries the
 * sensor type and whose params field carries the action. Received data goes unchanged to the
 * registered listener when one is set.
 */
package com.obbetia.deservice.oldservices;

import com.obbetia.deservice.SRTDEConnector;
import com.obbetia.deservice.SRTDEService;
import com.obbetia.deservice.olddata.SRTOldDEData;

public class SRTDESensorService extends SRTDEService{
	public SRTDESensorService() {
		super("SkySensor");
	}
	
	public void controlSensor(String type, String action){
		SRTOldDEData data = new SRTOldDEData();
		data.addValue("action", "exec");
		data.addValue("command", type);
		data.addValue("params", action);
		
		this.sendData(data.toString().getBytes());
	}
	
	@Override
	public void onProcessData(SRTDEConnector.ConnTarget target, byte[] buf, int length) {
		if(this.newListener != null){
			this.newListener.onDEServiceReceived(this, target, buf, length);
		}
	}
}
