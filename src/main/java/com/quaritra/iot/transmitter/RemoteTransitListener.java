/*
 * Callbacks a transmitter uses to report connection changes, connect or send failures, and
 * received messages.
 */
package com.quaritra.iot.transmitter;

public interface RemoteTransitListener {
	void onConnected(TransmitInf transmit);
	void onDisconnected(TransmitInf transmit);
	void onConnectFail(TransmitInf transmit);
	void onTransitFail(TransmitInf transmit, Object message);
	void onReceive(TransmitInf transmit, Object message);
	
}
