/*
 * Combines the alive and service callbacks with a callback for raw data received by a service.
 */
package com.obbetia.deservice;

public interface  SRTDENewServiceListener extends SRTDEAliveListener, SRTDEService.SRTDEServiceListener{
	void onDEServiceReceived(SRTDEService service, SRTDEConnector.ConnTarget from, byte[] data, int len);
}
