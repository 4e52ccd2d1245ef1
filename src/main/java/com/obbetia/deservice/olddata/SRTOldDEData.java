package com.obbetia.deservice.olddata;

import java.nio.charset.Charset;

/**
 * One message of the old service frame (exec, query, notify, input, alive): key/value text in the
 * SkyDataComposer form, sent as UTF-8. A missing key reads as null.
 */
public class SRTOldDEData {
	private final SkyData data;

	public SRTOldDEData() {
		data = new SkyData();
	}

	public SRTOldDEData(byte[] bytes, int length) {
		data = new SkyData(new String(bytes, 0, length, Charset.forName("utf-8")));
	}

	public void addValue(String key, String value) {
		data.add(key, value);
	}

	public String getStringValue(String key) {
		return data.getString(key);
	}

	@Override
	public String toString() {
		return data.toString();
	}

	public byte[] toByteArray() {
		return toString().getBytes(Charset.forName("utf-8"));
	}
}
