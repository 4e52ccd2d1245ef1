package com.obbetia.deservice.olddata;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the old protocol's key/value text: each key and each value as "length:text", one pair
 * after another, so keys and values may hold any character. Bytes travel as Base64 and a list as a
 * nested text whose keys are the indexes.
 */
public class SkyDataComposer {
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public void addValue(String key, String value) {
		values.put(key, value == null ? "" : value);
	}

	public void addValue(String key, byte[] value) {
		values.put(key, Base64.getEncoder().encodeToString(value));
	}

	public void addValue(String key, List<String> value) {
		SkyDataComposer list = new SkyDataComposer();
		for (int i = 0; i < value.size(); i++) {
			list.addValue(String.valueOf(i), value.get(i));
		}
		values.put(key, list.toString());
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : values.entrySet()) {
			sb.append(e.getKey().length()).append(':').append(e.getKey());
			sb.append(e.getValue().length()).append(':').append(e.getValue());
		}
		return sb.toString();
	}
}
