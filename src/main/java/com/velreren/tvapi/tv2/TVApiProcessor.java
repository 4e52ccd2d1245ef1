package com.velreren.tvapi.tv2;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velreren.tvapi.TVApiHeader;
import com.velreren.tvapi.tv2.request.PagePingBack;
import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.video.api.ApiException;
import com.velreren.video.api.ApiResult;
import com.velreren.video.api.IApiCallback;
import com.velreren.video.api.http.HttpClient;
import com.velreren.video.api.http.IHttpCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * One TV API request: a URL pattern whose %s take the call's parameters (URL-encoded) and the
 * class its JSON reply is parsed into. call() sends it on the calling thread and reports to the
 * callback.
 */
public class TVApiProcessor<T extends ApiResult> {

    /** Rewrites requests and parses replies. */
    public interface UriListener {
        String transformUrl(String url);

        List<String> transformHeaders(List<String> headers);

        ApiResult parseResult(String response, Class<? extends ApiResult> resultClass) throws Exception;

        void onResult(boolean success, String url, String response, String code);

        void onRequestError();
    }

    /** Keeps URL and headers and parses the reply as JSON. */
    static final UriListener JSON_LISTENER = new UriListener() {
        @Override
        public String transformUrl(String url) {
            return url;
        }

        @Override
        public List<String> transformHeaders(List<String> headers) {
            return headers;
        }

        @Override
        public ApiResult parseResult(String response, Class<? extends ApiResult> resultClass) {
            return JSON.parseObject(response, resultClass);
        }

        @Override
        public void onResult(boolean success, String url, String response, String code) {
        }

        @Override
        public void onRequestError() {
        }
    };

    final HttpClient httpClient = HttpClient.get();
    final TVApiProperty requestConfig;
    final String cacheKey;
    final UriListener uriListener = JSON_LISTENER;
    final Class<T> resultClass;
    final Context context = null;
    final String logTag;
    private final String urlPattern;
    private final boolean isPost;
    private final boolean productHeader;
    private final int type;

    public TVApiProcessor(String logTag, int type, String urlPattern, Class<T> resultClass, boolean isPost, boolean productHeader) {
        this.logTag = logTag;
        this.type = type;
        this.urlPattern = urlPattern;
        this.resultClass = resultClass;
        this.isPost = isPost;
        this.productHeader = productHeader;
        this.requestConfig = TVApi.getTVApiProperty();
        this.cacheKey = null;
    }

    public void call(IApiCallback<T> callback, String... params) {
        String url;
        try {
            url = buildUrl(params);
        } catch (UnsupportedEncodingException e) {
            callback.onException(new ApiException(e.getMessage(), "-100", "", ""));
            return;
        }
        PagePingBack request;
        if (productHeader && requestConfig.getProduct() != null) {
            TVApiHeader header = requestConfig.getProduct().header();
            request = new TVApiProcessor$2(this, callback, url, header, isPost);
        } else {
            request = new TVApiProcessor$1(this, callback, url, isPost);
        }
        request.execute();
    }

    public void call(final IVrsCallback<T> callback, String... params) {
        call(new IApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }

            @Override
            public void onException(ApiException exception) {
                callback.onException(exception);
            }
        }, params);
    }

    IHttpCallback buildPingBack(IApiCallback callback, String url, int sessionId, long start) {
        return new TVApiProcessor$3(this, url, start, type, callback);
    }

    private String buildUrl(String... params) throws UnsupportedEncodingException {
        Object[] encoded = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            encoded[i] = params[i] == null ? "" : URLEncoder.encode(params[i], "UTF-8");
        }
        return String.format(urlPattern, encoded);
    }
}
