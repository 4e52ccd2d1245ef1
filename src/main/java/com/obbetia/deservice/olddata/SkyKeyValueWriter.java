package com.obbetia.deservice.olddata;

import java.util.List;

/** Collects key/value pairs into the old-protocol text (see SkyDataComposer). */
public interface SkyKeyValueWriter {
	boolean write(String key, String value);

	boolean write(String key, byte[] value);

	boolean write(String key, List<String> value);

	boolean toFile(String filename);
}
