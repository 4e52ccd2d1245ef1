/*
 * Collects string, byte-array and string-list values under keys in a composer created by the
 * constructor. toString exposes the accumulated text, which the matching reader parses. Each write
 * hands its pair to the composer and reports true. main builds the same three sample entries as
 * the reader's demo.
 */
package com.obbetia.deservice.olddata;

import java.util.ArrayList;
import java.util.List;

public class SkySimpleKeyValueWriter implements SkyKeyValueWriter {
	private SkyDataComposer composer = null;

	public SkySimpleKeyValueWriter() {
		composer = new SkyDataComposer();
	}

	@Override
	public boolean write(String key, String value) {
		composer.addValue(key, value);
		return true;
	}

	@Override
	public boolean write(String key, byte[] value) {
		composer.addValue(key, value);
		return true;
	}

	@Override
	public boolean write(String key, List<String> value) {
		composer.addValue(key, value);
		return true;
	}

	@Override
	public String toString() {
		return composer.toString();
	}

	@Override
	public boolean toFile(String filename) {
		return false;
	}
	
	public static void main(String[] args) {
		byte [] src = new byte[100];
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
		// Timing starts after the writes, so the printed milliseconds cover only turning the
		// composed data into text.
		long startTime = System.currentTimeMillis();
		System.out.println(kvWriter.toString());
		System.out.println(System.currentTimeMillis() - startTime + " ms");
	}
}
