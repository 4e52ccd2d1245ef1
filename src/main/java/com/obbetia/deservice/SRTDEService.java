/*
 * Base class for a named service that exchanges data over one attached connector and reacts to its
 * callbacks. setConnector registers the service as the connector's listener, and the connector
 * then reports connect, disconnect, incoming data and bye. These callbacks update serviceIsActive,
 * notify the optional SRTDEServiceListener and hand payloads to the subclass's onProcessData.
 * Outgoing data goes through the sendData overloads, which drop the data with a console message
 * while no connector is attached.
 */
package com.obbetia.deservice;

import com.obbetia.deservice.util.SKYLog;

public abstract class SRTDEService implements SRTDEConnector.SRTDEConnectorListener {
	public SRTDEConnector connector = null;
	protected SRTDEConnector.ConnTarget connectTarget;
	private String serviceName;
	protected boolean serviceIsActive = false;

	protected SRTDEServiceListener deserviceListener = null;
	protected SRTDENewServiceListener newListener = null;

	public interface SRTDEServiceListener{
		public void onServiceDeactived(SRTDEService service, SRTDEConnector.ConnTarget target);
		public void onServiceActived(SRTDEService service,SRTDEConnector.ConnTarget target);
	}
	
	public SRTDEService( String serviceName ){
		this.serviceName = serviceName;
	}

	public String getServiceName() {
		return serviceName;
	}
	
	public abstract void onProcessData( SRTDEConnector.ConnTarget target, byte[] data, int dataLen);
	/**
	 * Clears the active flag and notifies the listener while connector is still set, then drops
	 * the connector reference, so later sendData calls report not connected.
	 */
	@Override
	public void onDisconnect(SRTDEConnector.ConnTarget target) {
		System.out.println(getClass().getName()+" onDisconnect("+target.ip+")");
		serviceIsActive = false;
		if(deserviceListener != null){
			deserviceListener.onServiceDeactived(this, target);
		}
		connector = null;

	}

	@Override
	public void onConnect(SRTDEConnector.ConnTarget target) {
		System.out.println(getClass().getName()+" onConnect("+target.ip+")");
		connectTarget = target;
		// Set before the listener is told: the alive checker it starts runs only while the flag
		// is true, and received data is handled only while a checker runs.
		serviceIsActive = true;
		if(deserviceListener != null){
			deserviceListener.onServiceActived(this, target);
		}

	}

	@Override
	public void onReceiveData(SRTDEConnector.ConnTarget target, byte[] data, int dataLen) {
		// The subclass handles the data first; the log line then decodes only the first dataLen
		// bytes with the platform charset.
		onProcessData(target, data, dataLen);
		{
			SKYLog.i( " DEService <<< receiveData:"+(new String(data,0,dataLen))+"\n");
		}
	}

	@Override
	public void onReceiveBye(SRTDEConnector.ConnTarget target) {
		exit();
	}
	
	public void setDEListener(SRTDEServiceListener deserviceListener) {
		this.deserviceListener = deserviceListener;
	}
	/**
	 * Disconnects and forgets the connector; a second call, or a call after onDisconnect, finds it
	 * null and does nothing.
	 */
	public void exit(){
		if(connector != null){
			connector.disconnect();
			connector = null;
		}
	}

	public void setSRTDENewServiceListener(SRTDENewServiceListener listener){
		newListener = listener;
	}
	
	public void setConnector(SRTDEConnector connector) {
		// Any previous connector is disconnected before the new one replaces it; the argument must
		// be non-null, since setListener is called on it unconditionally.
		if(this.connector != null){
			this.connector.disconnect();
			this.connector = null;
		}
		this.connector = connector;
		this.connector.setListener(this);
	}
	protected void sendData(byte[] data){
		sendData(data, 0, data.length);
	}
	protected void sendData(String serviceName,byte[] data){
		sendData(serviceName,data, 0, data.length);
	}
	
	/**
	 * Sends dataLen bytes starting at dataOffset; the overload taking serviceName also passes that
	 * name to the connector.
	 */
	protected void sendData(byte[] data,int dataOffset,int dataLen){
		if(connector != null ){
			connector.send(data,dataOffset,dataLen);
			SKYLog.i(" DEService >>> sendData:"+(new String(data))+"\n\n");
		}else{
			System.out.println(getServiceName()+" send Data Error! Not Connected yet!");
		}
	}
	protected void sendData(String serviceName,byte[] data,int dataOffset,int dataLen){
		if(connector != null ){
			connector.send(serviceName, data, dataOffset, dataLen);
			SKYLog.i(" DEService >>> sendData:"+(new String(data))+"\n\n");
		}else{
			System.out.println(getServiceName()+" send Data Error! Not Connected yet!");
		}
	}
	
}
