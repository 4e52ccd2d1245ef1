/*
 * Sends exec commands to the DE peer as old-format key-value messages carrying the command and its
 * params, serialised by toString and encoded with the platform default charset. Received data is
 * handed unchanged to the registered listener, if one is set.
 */
package com.obbetia.deservice.oldservices;

import com.obbetia.deservice.SRTDEConnector;
import com.obbetia.deservice.SRTDEService;
import com.obbetia.deservice.olddata.SRTOldDEData;

public class SRTDECommandService extends SRTDEService{
	public SRTDECommandService() {
		super("CommandService");
	}

	
	public void execCmd(String cmd, String param) {
		SRTOldDEData data = new SRTOldDEData();
		data.addValue("action", "exec");
		data.addValue("command", cmd);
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
