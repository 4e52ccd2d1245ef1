package com.obbetia.network.response;

import com.google.gson.Gson;
import com.obbetia.common.ResultItem;
import com.obbetia.network.base.BaseResult;

import java.util.Map;

/**
 * The outcome of one ApiRequest: the response headers (looked up case-insensitively), the body
 * (getData) and, when the body is a JSON object, its ResultItem. It is a success only when the
 * server answered 200 with a JSON object.
 */
public class NetworkResponse extends BaseResult {
    private Map<String, String> headers;

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Object getData() {
        return data;
    }

    /** The body as a ResultItem, or read by Gson into any other type; null without a body. */
    public <T> T parse(Class<T> type) {
        if (ResultItem.class.isAssignableFrom(type)) {
            return type.isInstance(resultItem) ? type.cast(resultItem) : null;
        }
        return data == null ? null : new Gson().fromJson(String.valueOf(data), type);
    }
}
