package com.obbetia.deservice.olddata;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads text written by SkyDataComposer. Text that does not follow the format yields the pairs
 * read before the fault; a missing key reads as null.
 */
public class SkyDataDecomposer {
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public SkyDataDecomposer(String content) {
		int pos = 0;
		try {
			while (content != null && pos < content.length()) {
				int c = content.indexOf(':', pos);
				int n = Integer.parseInt(content.substring(pos, c));
				String key = content.substring(c + 1, c + 1 + n);
				pos = c + 1 + n;
				c = content.indexOf(':', pos);
				n = Integer.parseInt(content.substring(pos, c));
				values.put(key, content.substring(c + 1, c + 1 + n));
				pos = c + 1 + n;
			}
		} catch (RuntimeException e) {
			// a broken tail is dropped
		}
	}

	public List<String> getKeys() {
		return new ArrayList<String>(values.keySet());
	}

	public String getStringValue(String key) {
		return values.get(key);
	}

	public byte[] getBytesValue(String key) {
		String v = values.get(key);
		return v == null ? null : Base64.getDecoder().decode(v);
	}

	public List<String> getStringListValue(String key) {
		String v = values.get(key);
		if (v == null) {
			return null;
		}
		SkyDataDecomposer list = new SkyDataDecomposer(v);
		List<String> result = new ArrayList<String>();
		for (String k : list.getKeys()) {
			result.add(list.getStringValue(k));
		}
		return result;
	}
}
