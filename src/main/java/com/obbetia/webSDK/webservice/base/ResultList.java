package com.obbetia.webSDK.webservice.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a platform list: the total count and this page's items. When the item type is a type
 * variable the parse leaves JSON objects in result; getObjects() then turns them into instances of
 * className.
 */
public class ResultList<T> {
	public int total;
	public int flag;
	public List<T> result = new ArrayList<T>();
	public String className;

	@SuppressWarnings("unchecked")
	public List<T> getObjects() throws ClassNotFoundException {
		if (className == null || result == null) {
			return result;
		}
		Class<?> clazz = Class.forName(className);
		List<T> items = new ArrayList<T>();
		for (Object o : result) {
			items.add(o instanceof JSONObject ? (T) JSON.toJavaObject((JSONObject) o, clazz) : (T) o);
		}
		result = items;
		return result;
	}

	public int size() {
		return result == null ? 0 : result.size();
	}

	public T get(int index) {
		return result.get(index);
	}
}
