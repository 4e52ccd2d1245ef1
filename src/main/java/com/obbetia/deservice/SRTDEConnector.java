/*
 * Abstract transport. Subclasses implement connecting, sending and disconnecting, and report data,
 * goodbyes, connects and disconnects to the one listener given through setListener. ConnTarget
 * names the peer involved in each event.
 */
package com.obbetia.deservice;

public abstract class SRTDEConnector{
	
	public class ConnTarget {
		public String nick;
		public String ip;
		public int port;
		/**
		 * Package-private and inner, so a target can only be made in this package through a
		 * connector instance.
		 */
		ConnTarget(String _nick, String _ip, int _port) {
			nick = _nick;
			ip = _ip;
			port = _port;
		}
	}

	public interface SRTDEConnectorListener	{
		public void onReceiveData(ConnTarget from, byte[] data, int len);
		public void onReceiveBye(ConnTarget from);
		public void onConnect(ConnTarget from);
		public void onDisconnect(ConnTarget from);
	}
	
	protected SRTDEConnectorListener connListener;
	
	/**
	 * Only one listener is held; a later call replaces the earlier one.
	 */
	public void setListener(SRTDEConnectorListener listener){
		connListener = listener;
	}
	
	public abstract void connect(String nick, String ip, int port);
	
	public abstract void setBufferSize(int bsize);
	
	public abstract void send(byte[] data, int offset, int len);
	
	public abstract void send(String ip, byte[] data, int offset, int len);
	
	public abstract boolean isConnected();
	
	public abstract void disconnect();
}
