package com.obbetia.deservice.olddata;

import java.util.List;

/** Reads the values of an old-protocol key/value text back by key. */
public interface SkyKeyValueReader {
	List<String> getKeys(String key);

	String readString(String key);

	byte[] readBytes(String key);

	List<String> readStringList(String key);
}
