/*
 * Reads typed values back from text produced by the matching key-value writer. The constructor
 * builds one decomposer from that text, and the string, byte and list reads each pass their key
 * straight to it. main writes a string, a 100-byte array and a four-item list, prints the text and
 * then reads all three back.
 */
package com.obbetia.deservice.olddata;

import java.util.ArrayList;
import java.util.List;

public class SkySimpleKeyValueReader implements SkyKeyValueReader {
	private SkyDataDecomposer decomposer = null;
	
	public SkySimpleKeyValueReader(String content) {
		decomposer = new SkyDataDecomposer(content);
	}
	
	@Override
	public List<String> getKeys(String key) {
		return null;
	}

	@Override
	public String readString(String key) {
		return decomposer.getStringValue(key);
	}

	@Override
	public byte[] readBytes(String key) {
		return decomposer.getBytesValue(key);
	}

	@Override
	public List<String> readStringList(String key) {
		return decomposer.getStringListValue(key);
	}
	
	public static void main(String[] args) {
		byte [] src = new byte[100];
		// The byte counter stops at 100, below the byte maximum of 127, so it never wraps.
		for (byte i = 0; i < src.length; i++) {
			src[i] = i;
		}
		List<String> list = new ArrayList<String>();
		list.add("String1");
		list.add("String2");
		list.add("String3");
		list.add("String4");
		SkyKeyValueWriter kvWriter = new SkySimpleKeyValueWriter();
		kvWriter.write("key", "value");
		kvWriter.write("key1", src);
		kvWriter.write("keyList", list);
		long startTime = System.currentTimeMillis();
		String content = kvWriter.toString();
		System.out.println(content);
		System.out.println(System.currentTimeMillis() - startTime + " ms");
		
		// The reader parses the exact text the writer produced, so lookups must use the same keys
		// as the writes.
		SkyKeyValueReader kvReader = new SkySimpleKeyValueReader(content);
		byte[] bytes = kvReader.readBytes("key1");
		System.out.println(kvReader.readString("key"));
		System.out.println(kvReader.readStringList("keyList"));
		for (byte i = 0; i < bytes.length; i++) {
			System.out.println(bytes[i]);
		}
	}
}
