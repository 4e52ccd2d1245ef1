/*
 * Wraps fastjson's static parse calls behind one shared, stateless instance. Any runtime parse
 * failure becomes a printed stack trace and a null return.
 */
package com.obbetia.webSDK.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/** The webSDK's JSON reading and writing, on fastjson. Text that does not parse reads as null. */
public class SkyJSONUtil {
	private static final SkyJSONUtil INSTANCE = new SkyJSONUtil();

	public static SkyJSONUtil getInstance() {
		return INSTANCE;
	}

	public <T> T parseObject(String json, TypeReference<T> type) {
		try {
			return JSON.parseObject(json, type);
		} catch (RuntimeException e) {
			// A null return therefore means either unparsable text or a JSON null, and callers
			// cannot tell the two apart.
			e.printStackTrace();
			return null;
		}
	}

	public <T> T parseObject(String json, Class<T> clazz) {
		try {
			return JSON.parseObject(json, clazz);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	public <T> List<T> parseArray(String json, Class<T> clazz) {
		try {
			return JSON.parseArray(json, clazz);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	public Object parse(String json) {
		try {
			return JSON.parse(json);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A second name for parseObject(json, clazz).
	 */
	public <T> T parse(String json, Class<T> clazz) {
		return parseObject(json, clazz);
	}

	/**
	 * Unlike the parsers, this does not catch serialization errors; they reach the caller.
	 */
	public String compile(Object obj) {
		return JSON.toJSONString(obj);
	}
}
