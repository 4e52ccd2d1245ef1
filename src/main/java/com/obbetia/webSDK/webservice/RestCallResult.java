package com.obbetia.webSDK.webservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The answer of one platform call. A JSON-RPC reply gives its "result" (code 0) or its
 * "error" {code, message}; any other text counts as a plain result. Transport faults carry their
 * own code (405, 600, 700, or the HTTP status).
 */
public class RestCallResult {
	private int errorCode;
	private String errorMessage = "";
	private Object value;

	public RestCallResult(String response) {
		Object parsed = null;
		try {
			parsed = JSON.parse(response);
		} catch (RuntimeException e) {
			// not JSON
		}
		if (parsed instanceof JSONObject && (((JSONObject) parsed).containsKey("result") || ((JSONObject) parsed).containsKey("error"))) {
			JSONObject reply = (JSONObject) parsed;
			JSONObject error = reply.getJSONObject("error");
			if (error != null) {
				errorCode = error.getIntValue("code");
				errorMessage = error.getString("message");
			}
			value = reply.get("result");
		} else {
			value = response;
		}
	}

	public RestCallResult(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/** The result as JSON text; "" when there is none or after an error. */
	public String getValue() {
		if (value == null || errorCode != 0) {
			return "";
		}
		return value instanceof String ? (String) value : JSON.toJSONString(value);
	}

	/** The result as a number; 0 after an error or for a result that is not one. */
	public int toInt() {
		try {
			return Integer.parseInt(getValue().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public <T> java.util.List<T> toList(Class<T> clazz) {
		return com.obbetia.webSDK.utils.SkyJSONUtil.getInstance().parseArray(getValue(), clazz);
	}

	public <T> T toObject(Class<T> clazz) {
		return com.obbetia.webSDK.utils.SkyJSONUtil.getInstance().parseObject(getValue(), clazz);
	}

	/** A ResultList whose items are instances of clazz; null when the result is none. */
	public <T> com.obbetia.webSDK.webservice.base.ResultList<T> toResultList(Class<T> clazz) {
		com.obbetia.webSDK.webservice.base.ResultList<T> list = com.obbetia.webSDK.utils.SkyJSONUtil.getInstance()
				.parseObject(getValue(), com.obbetia.webSDK.webservice.base.ResultList.class);
		if (list != null) {
			list.className = clazz.getName();
			try {
				list.getObjects();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	@Override
	public String toString() {
		return getValue();
	}
}
