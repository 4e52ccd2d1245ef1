/*
 * Collects, through setters only, the parameters of one send: a device, an IPv4 address kept as a
 * packed int, a port, a retry count, a timeout that starts at 60, a name and a payload.
 */
package com.b.e.packet;

import com.priderio.core.DeviceInfo;
import com.b.e.registry.IpUtil;

public class Target {
	private DeviceInfo device;
	private int ipAddress=0;
	private int port=0;
	private int retries=0;
	private int timeout=60;

	private String name;
	private byte[] data;
	public void setIpAddress(int ipAddress) {
		this.ipAddress = ipAddress;
	}
	public void setDevice(DeviceInfo device) {
		this.device = device;
	}
	public void setIpAddressText(String ipAddress) {
		byte[] ip=IpUtil.parseIp(ipAddress);

		int ips=0;

		ips+=ip[3] & 0xff;

		ips += (ip[2] & 0xff)<< 8;

		ips += (ip[1] & 0xff)<< 16;

		ips += (ip[0] & 0xff)<< 24;

		this.ipAddress = ips;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRetries(int retries) {
		this.retries = retries;
	}
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}



}
