/*
 * Sending and receiving both use the single socket. send() addresses a packet to any IP at the
 * connected target's port, and the receive thread reports every packet as coming from that target.
 * The volatile connected flag coordinates the caller's thread with the receive thread; disconnect
 * clears it and closes the socket, which ends the loop.
 */
package com.obbetia.deservice;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * SRTDEConnector over one UDP socket. The socket exists from construction on, so the connect
 * handshake can go out and come back on it; connect() then fixes the peer and starts the thread
 * that hands each received packet to the listener.
 */
public class SRTDEUDPConnector extends SRTDEConnector implements Runnable {
	private DatagramSocket socket;
	private ConnTarget target;
	/**
	 * The default receive buffer holds 16 protocol packages; setBufferSize takes effect on the
	 * next buffer the loop allocates.
	 */
	private int bufferSize = DEDefine.PACKAGE_SIZE * 16;
	private volatile boolean connected = false;

	public SRTDEUDPConnector() {
		try {
			socket = new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	public DatagramSocket getSocket() {
		return socket;
	}

	@Override
	public void connect(String nick, String ip, int port) {
		target = new ConnTarget(nick, ip, port);
		connected = true;
		new Thread(this, "DE-UDP " + ip + ":" + port).start();
		if (connListener != null) {
			connListener.onConnect(target);
		}
	}

	@Override
	public void setBufferSize(int bsize) {
		bufferSize = bsize;
	}

	@Override
	public void send(byte[] data, int offset, int len) {
		if (target != null) {
			send(target.ip, data, offset, len);
		}
	}

	@Override
	public void send(String ip, byte[] data, int offset, int len) {
		// Sends made before connect(), or after disconnect(), are dropped without an error.
		if (!connected || target == null) {
			return;
		}
		try {
			socket.send(new DatagramPacket(data, offset, len, InetAddress.getByName(ip), target.port));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public void disconnect() {
		// Disconnecting an unconnected connector still closes the socket made in the constructor,
		// but fires no onDisconnect.
		if (!connected) {
			if (socket != null) {
				socket.close();
			}
			return;
		}
		connected = false;
		// Closing the socket makes the blocked receive throw, which breaks the loop in run.
		socket.close();
		if (connListener != null && target != null) {
			connListener.onDisconnect(target);
		}
	}

	@Override
	public void run() {
		while (connected) {
			// A fresh buffer is allocated for each packet, because the listener receives the array
			// itself and may keep it past the next receive.
			byte[] buf = new byte[bufferSize];
			DatagramPacket dp = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(dp);
			} catch (IOException e) {
				break;
			}
			if (connListener != null) {
				connListener.onReceiveData(target, dp.getData(), dp.getLength());
			}
		}
	}
}
