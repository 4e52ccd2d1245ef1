package com.obbetia.deservice.olddata;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A record of the old protocol (settings, media data): named text values, serialized with
 * SkyDataComposer. A value can itself hold a serialized SkyData.
 */
public class SkyData {
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public SkyData() {
	}

	public SkyData(String content) {
		deserialize(content);
	}

	public void deserialize(String content) {
		values.clear();
		SkyDataDecomposer d = new SkyDataDecomposer(content);
		for (String key : d.getKeys()) {
			values.put(key, d.getStringValue(key));
		}
	}

	public void add(String key, String value) {
		values.put(key, value);
	}

	public void add(String key, int value) {
		values.put(key, String.valueOf(value));
	}

	public String getString(String key) {
		return values.get(key);
	}

	/** A missing or non-numeric value reads as 0. */
	public int getInt(String key) {
		try {
			return Integer.parseInt(values.get(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public String toString() {
		SkyDataComposer c = new SkyDataComposer();
		for (Map.Entry<String, String> e : values.entrySet()) {
			c.addValue(e.getKey(), e.getValue());
		}
		return c.toString();
	}
}
