/*
 * Callbacks for a service becoming alive or going away on a target.
 */
package com.obbetia.deservice;

public interface SRTDEAliveListener {
	public void onAlive(SRTDEService service, SRTDEConnector.ConnTarget conn);
	public void onDeAlive(SRTDEService service, SRTDEConnector.ConnTarget conn);
}
