/*
 * Small key/value record carried as text in the form "@str:key=value;key=value;". One constructor
 * parses received bytes. The typed getters return 0, false or "" for missing keys. toString and
 * toByteArray produce the same text form for sending.
 */
package com.obbetia.deservice;

import java.nio.charset.Charset;
import java.util.HashMap;

public class SRTDEBCData {
	final String StringPrefix = "@str:";
	private HashMap<String, byte[]> values;

	public SRTDEBCData() {
		values = new HashMap<String, byte[]>();
	}
	
	/**
	 * Only the first length bytes are decoded, as UTF-8.
	 */
	public SRTDEBCData(byte[] data, int length) {
		String str = new String(data, 0, length, Charset.forName("utf-8"));
		parserString(str);
	}

	// Parses "@str:key=value;key=value;" into the value map
	private void parserString(String content) {
		// Removes the first five characters without checking that they are the prefix.
		content = content.substring(StringPrefix.length());
		values = new HashMap<String, byte[]>();
		if (content != null) {
			String[] strs = content.split(";");
			for (int i = 0; i < strs.length; i++) {
				if (strs[i].length() > 0) {
					// Only pairs with exactly one "=" survive: "a=b=c" splits into three parts and
					// "a=" into one (split drops the trailing empty string), so both are skipped.
					String[] values = strs[i].split("=");
					if (values != null && values.length == 2) {
						// Values are stored with the platform default charset, while the
						// constructor decoded them as UTF-8.
						this.values.put(values[0], values[1].getBytes());
					}
				}
			}
		}
	}

	public String getStringValue(String key) {
		String result = "";
		if (!hasValue(key)) {
			return result;
		}
		byte[] data = values.get(key);
		return new String(data);

	}

	public boolean hasValue(String key) {
		return values.containsKey(key);
	}

	public void removeValue(String key) {
		values.remove(key);
	}

	public int getIntValue(String key) {
		int result = 0;
		if (!hasValue(key)) {
			return result;
		}
		// A value that is present but not numeric throws NumberFormatException; only a missing key
		// gives 0.
		return Integer.parseInt(getStringValue(key));
	}

	public boolean getBooleanValue(String key) {
		boolean result = false;
		if (!hasValue(key)) {
			return result;
		}
		// Only the exact lowercase text "true" counts; "TRUE" or "1" give false.
		return getStringValue(key).equals("true");
	}

	public float getFloatValue(String key) {
		float result = 0;
		if (!hasValue(key)) {
			return result;
		}
		return Float.parseFloat(getStringValue(key));
	}

	public double getDoubleValue(String key) {
		double result = 0;
		if (!hasValue(key)) {
			return result;
		}
		return Double.parseDouble(getStringValue(key));
	}

	public void addValue(String key, String value) {
		values.put(key, value.getBytes());
	}
	
	public void addValue(String key, int value) {
		values.put(key, String.valueOf(value).getBytes());
	}
	
	public void addValue(String key, boolean value) {
		values.put(key, String.valueOf(value).getBytes());
	}
	
	public void addValue(String key, float value) {
		values.put(key, String.valueOf(value).getBytes());
	}
	
	public void addValue(String key, double value) {
		values.put(key, String.valueOf(value).getBytes());
	}

	/**
	 * Pairs come out in HashMap order, not insertion order. Nothing is escaped, so a key or value
	 * holding ";" or "=" will not parse back to the same pair.
	 */
	@Override
	public String toString() {
		String[] keys = new String[values.size()];
		values.keySet().toArray(keys);
		String result = "";
		result += StringPrefix;
		for (int i = 0; i < keys.length; i++) {
			result += keys[i] + "=" + new String(values.get(keys[i])) + ";";
		}
		return result;
	}
	
	public byte[] toByteArray() {
		return toString().getBytes();
	}
}
