package com.obbetia.api;

import com.obbetia.network.base.ProtocolType;
import com.obbetia.network.base.RequestItemBase;
import com.obbetia.network.base.ResponseDataType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One backend request: an address, its parameters and its method (POST unless set otherwise).
 * submit() hands it to HttpRequestDispatcher, which runs it on the calling thread; screens that send it
 * with their own client read the whole address (parameters in the query string) from getUrl() or
 * one of its other names. The token is the text the loading dialog shows.
 */
public class ApiRequest extends RequestItemBase {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private ResponseDataType.HttpMethod httpMethod = ResponseDataType.HttpMethod.POST;
    private String token;

    public ApiRequest(String url) {
        this.url = url;
        this.requestId = url + "#" + NEXT_ID.incrementAndGet();
    }

    /** Adds a parameter; a null value is left out. */
    public ApiRequest add(String name, Object value) {
        if (value != null) {
            params.put(name, String.valueOf(value));
        }
        return this;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoadingMessage(String message) {
        this.token = message;
    }

    public ResponseDataType.HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(ResponseDataType.HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    /** The address without the parameters. */
    public String getBaseUrl() {
        return url;
    }

    /** The parameters, form-encoded ("a=1&b=2"). */
    public String getQuery() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** The address with the parameters in its query string. */
    public String getFullUrl() {
        String query = getQuery();
        if (query.isEmpty()) return url;
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }

    public String getUrl() {
        return getFullUrl();
    }

    public String buildUrl() {
        return getFullUrl();
    }

    public String build() {
        return getFullUrl();
    }

    public String toJson() {
        return getFullUrl();
    }

    public String toRequestString() {
        return getFullUrl();
    }

    @Override
    public ProtocolType getProtocolType() {
        return ProtocolType.HTTP;
    }
}
