/*
 * Status codes carried in a reply frame, each with a description used in logs; processInput maps
 * the voted byte through valueOf(byte).
 */
package com.quaritra.iot.transmitter.sky;

public enum SkyWaveStatus {
	RECEIVE("接收红外", (byte) 0x01),
	INFO("设备信息", (byte) 0x02),
	BATTERY("电量", (byte) 0x03),
	VOLUME("音量", (byte) 0x04);

	private String description;
	private byte code;

	SkyWaveStatus(String description, byte code) {
		this.description = description;
		this.code = code;
	}

	/**
	 * Linear search; null for an unknown code, which processInput treats as a decode error.
	 */
	public static SkyWaveStatus valueOf(byte tag) {
		for (SkyWaveStatus status : values()) {
			if (status.getCode() == tag) {
				return status;
			}
		}
		return null;
	}

	public byte getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
