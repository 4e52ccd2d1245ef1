/*
 * Sends input events to the DE peer as old-format messages of type input with the given action and
 * params, encoded through toString with the platform default charset. Received data is forwarded
 * unchanged to the registered listener.
 */
package com.obbetia.deservice.oldservices;

import com.obbetia.deservice.SRTDEConnector;
import com.obbetia.deservice.SRTDEService;
import com.obbetia.deservice.olddata.SRTOldDEData;

public class SRTDEInputService extends SRTDEService{
	public SRTDEInputService() {
		super("SkyInput");
	}

	public void input(String action, String param) {
		SRTOldDEData data = new SRTOldDEData();
		data.addValue("type", "input");
		data.addValue("action", action);
		data.addValue("params", param);
		
		this.sendData(data.toString().getBytes());
	}
	
	
	@Override
	public void onProcessData(SRTDEConnector.ConnTarget target, byte[] buf, int length) {
		if(this.newListener != null){
			this.newListener.onDEServiceReceived(this, target, buf, length);
		}
	}
}
