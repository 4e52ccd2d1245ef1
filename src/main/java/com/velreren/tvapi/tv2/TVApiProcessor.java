/*
 * Turns a call's parameters into one HTTP request and its reply into a typed result or an
 * ApiException for the caller. call() URL-encodes the parameters into the pattern and then sends
 * the request with either the default headers or the default headers plus the product's headers.
 * Both request classes bump SessionIdProvider, build a ReplyCallback and hand it to HttpClient.get
 * or post. ReplyCallback reads the shared processor fields (uriListener, resultClass, context,
 * logTag) to rewrite the URL and headers, parse the reply, pick success or error, and log a
 * pingback for each outcome.
 */
package com.velreren.tvapi.tv2;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velreren.tvapi.TVApiHeader;
import com.velreren.tvapi.log.PingBackLogger;
import com.velreren.tvapi.session.SessionIdProvider;
import com.velreren.tvapi.tools.TVApiTool;
import com.velreren.tvapi.tv2.request.PagePingBack;
import com.velreren.tvapi.util.StringUtil;
import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.video.api.ApiException;
import com.velreren.video.api.ApiResult;
import com.velreren.video.api.IApiCallback;
import com.velreren.video.api.http.HttpClient;
import com.velreren.video.api.http.IHttpCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

/**
 * One TV API request: a URL pattern whose %s take the call's parameters (URL-encoded) and the
 * class its JSON reply is parsed into. call() sends it on the calling thread and reports to the
 * callback.
 */
public class TVApiProcessor<T extends ApiResult> {

    /** Rewrites requests and parses replies. */
    public interface UriListener {
        /**
         * The returned URL is what onCalling keeps as currentUrl, so every later ApiException and
         * pingback names it rather than the built one.
         */
        String transformUrl(String url);

        /**
         * Whatever list this returns is what onHeader hands back to the client and logs.
         */
        List<String> transformHeaders(List<String> headers);

        /**
         * A result counts only when its class is exactly resultClass; if this throws, onSuccess
         * falls back to reading code and msg from the raw JSON.
         */
        ApiResult parseResult(String response, Class<? extends ApiResult> resultClass) throws Exception;

        /**
         * Gets true just before the caller's onSuccess; from notifyError it gets false, with the
         * http code or, when that is empty, the API code.
         */
        void onResult(boolean success, String url, String response, String code);

        /**
         * Reached only from onException, and only after the response has passed the size check.
         */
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
            // A malformed reply makes fastjson throw, which sends ReplyCallback into its raw-JSON
            // fallback.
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
    /**
     * TVApi creates its static property before the processor constants, so this is set, and
     * setProduct calls made later are seen through the same object.
     */
    final TVApiProperty requestConfig;
    /**
     * Passed unchanged to every get and post.
     */
    final String cacheKey;
    final UriListener uriListener = JSON_LISTENER;
    final Class<T> resultClass;
    final Context context = null;
    final String logTag;
    private final String urlPattern;
    private final boolean isPost;
    private final boolean productHeader;
    /**
     * Tags each pingback of this request; checkContent, for example, logs with 2.
     */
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

    /**
     * If encoding fails, the caller gets an ApiException with code -100 and nothing is sent. There
     * must be one param per %s: fewer makes String.format throw here, uncaught, and extra ones are
     * ignored.
     */
    public void call(IApiCallback<T> callback, String... params) {
        String url;
        try {
            url = buildUrl(params);
        } catch (UnsupportedEncodingException e) {
            callback.onException(new ApiException(e.getMessage(), "-100", "", ""));
            return;
        }
        PagePingBack request;
        // checkContent uses the product headers once setProduct has run. topList never does, and
        // deviceCheck uses them too but sends a post.
        if (productHeader && requestConfig.getProduct() != null) {
            TVApiHeader header = requestConfig.getProduct().header();
            request = new ProductHeaderRequest(this, callback, url, header, isPost);
        } else {
            request = new DefaultHeaderRequest(this, callback, url, isPost);
        }
        request.execute();
    }

    /**
     * Adapts an IVrsCallback so both outcomes are forwarded to it unchanged.
     */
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

    /**
     * start is the elapsedRealtime taken in execute, so the durations ReplyCallback logs count
     * from just before the send.
     */
    IHttpCallback buildPingBack(IApiCallback callback, String url, int sessionId, long start) {
        return new ReplyCallback(this, url, start, type, callback);
    }

    private String buildUrl(String... params) throws UnsupportedEncodingException {
        Object[] encoded = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            // A null param becomes an empty value, so topList with "12", null, "60" gives
            // tagId=12&period=&size=60. URLEncoder also turns spaces into "+".
            encoded[i] = params[i] == null ? "" : URLEncoder.encode(params[i], "UTF-8");
        }
        return String.format(urlPattern, encoded);
    }

    /**
     * Pending request that sends only the default headers from processor.requestConfig; isPost picks post or
     * get. Both branches pass the same callback and processor.cacheKey.
     */
    private static final class DefaultHeaderRequest
        implements PagePingBack
    {
        private TVApiProcessor processor;
        private IApiCallback callback;
        private String url;
        private boolean isPost;

        DefaultHeaderRequest(TVApiProcessor processor, IApiCallback callback, String url, boolean isPost) {
            this.processor = processor;
            this.callback = callback;
            this.url = url;
            this.isPost = isPost;
        }

        @Override
        public final void execute()
        {
            // The counter is bumped before each send, so every request opens a new session number.
            SessionIdProvider.prepare();
            int sessionId = SessionIdProvider.getSessionId();
            IHttpCallback httpCallback = processor.buildPingBack(callback, url, sessionId, SystemClock.elapsedRealtime());
            if (isPost) {
                // requestConfig.header() builds a fresh list on each call, so the client gets its
                // own copy.
                processor.httpClient.post(url, processor.requestConfig.header(), httpCallback, processor.cacheKey);
            } else {
                processor.httpClient.get(url, processor.requestConfig.header(), httpCallback, processor.cacheKey);
            }
        }

        @Override
        public final void onError(String message, String code, String httpCode)
        {
            callback.onException(new ApiException(message, code, httpCode, ""));
        }
    }

    /**
     * Like the default-header request, but the defaults and this request's headers are copied into a
     * new list. The list from processor.requestConfig is never changed.
     */
    private static final class ProductHeaderRequest
        implements PagePingBack
    {
        private TVApiProcessor processor;
        private IApiCallback callback;
        private String url;
        private TVApiHeader header;
        private boolean isPost;

        ProductHeaderRequest(TVApiProcessor processor, IApiCallback callback, String url, TVApiHeader header, boolean isPost) {
            this.processor = processor;
            this.callback = callback;
            this.url = url;
            this.header = header;
            this.isPost = isPost;
        }

        @Override
        public final void execute()
        {
            SessionIdProvider.prepare();
            int sessionId = SessionIdProvider.getSessionId();
            IHttpCallback httpCallback = processor.buildPingBack(callback, url, sessionId, SystemClock.elapsedRealtime());
            // Default headers first, then the ones given for this request
            List<String> headers = new LinkedList<>();
            // For a product that keeps the default login type, the list reads "Accept:
            // application/json", then productCode, productId, typeCode and "loginType: DEFAULT".
            // Product fields that are null were already left out by TVApiHeader.add.
            if ((processor.requestConfig.header() != null) && (processor.requestConfig.header().size() > 0)) {
                headers.addAll(processor.requestConfig.header());
            }
            if ((header != null) && (header.getHeaders().size() > 0)) {
                headers.addAll(header.getHeaders());
            }
            if (isPost) {
                processor.httpClient.post(url, headers, httpCallback, processor.cacheKey);
            } else {
                processor.httpClient.get(url, headers, httpCallback, processor.cacheKey);
            }
        }

        @Override
        public final void onError(String message, String code, String httpCode)
        {
            callback.onException(new ApiException(message, code, httpCode, ""));
        }
    }

    /**
     * Links one sent request back to its processor and caller. currentUrl starts as the built URL
     * and is replaced once the client calls onCalling.
     */
    private static final class ReplyCallback
        implements IHttpCallback
    {
        private TVApiProcessor processor;
        private String url;
        private long start;
        private int type;
        private IApiCallback callback;
        private String currentUrl;

        ReplyCallback(TVApiProcessor processor, String url, long start, int type, IApiCallback callback)
        {
            this.processor = processor;
            this.url = url;
            this.start = start;
            this.type = type;
            this.callback = callback;
            currentUrl = url;
        }

        @Override
        public final String onCalling(String requestUrl)
        {
            if (processor.uriListener != null) {
                // The rewritten URL is stored so that error messages and logs name the address
                // actually requested.
                currentUrl = processor.uriListener.transformUrl(requestUrl);
            } else {
                currentUrl = requestUrl;
            }
            PingBackLogger.log(processor.context, currentUrl, type);
            return currentUrl;
        }

        @Override
        public final List<String> onHeader(List<String> headers)
        {
            if (processor.uriListener != null) {
                headers = processor.uriListener.transformHeaders(headers);
            }
            // Logs the headers after rewriting, which is the list that is really sent.
            PingBackLogger.log(processor.context, headers, type);
            return headers;
        }

        @Override
        public final void onException(Exception exception, String httpCode, String response, List<Integer> requestTimes)
        {
            // When TVApiTool.checkStringSize rejects the body, the error goes out at once with
            // code -100 and no requestTimes, and onRequestError is skipped.
            if (!TVApiTool.checkStringSize(response)) {
                notifyError(new ApiException("response's size out of 10MB", "-100", httpCode, currentUrl, exception == null ? "" : exception.getClass().toString()), "");
                return;
            }
            if (processor.uriListener != null) {
                processor.uriListener.onRequestError();
            }
            ApiException apiException;
            if (exception != null) {
                // The code embeds the http code; "404" gives HTTP_ERR_404, and a null http code
                // gives HTTP_ERR_null by string concatenation.
                apiException = new ApiException("", "HTTP_ERR_" + httpCode, httpCode, currentUrl, exception.getClass().toString());
                apiException.setDetailMessage(currentUrl + "\n" + exception.getMessage());
            } else {
                apiException = new ApiException("", "HTTP_ERR_" + httpCode, httpCode, currentUrl, "");
                apiException.setDetailMessage(currentUrl + "\n");
            }
            apiException.setRequestTimes(requestTimes);
            notifyError(apiException, response);
        }

        @Override
        public final void onSuccess(String response, String httpCode, List<Integer> requestTimes)
        {
            if (!TVApiTool.checkStringSize(response)) {
                notifyError(new ApiException("response's size out of 10MB", "-100", httpCode, currentUrl, ""), "");
                return;
            }
            if (processor.uriListener == null) {
                // Reported as a parse error with a parse time of 0.
                notifyParseError(httpCode, response, 0, requestTimes);
                return;
            }
            String code = null;
            // Set just before the caller is answered, so the catch below can tell a parsing
            // failure from an exception thrown by the caller's own callback.
            boolean delivered = false;
            Exception parseException;
            try {
                long parseStart = SystemClock.elapsedRealtime();
                ApiResult result = processor.uriListener.parseResult(response, processor.resultClass);
                long parseEnd = SystemClock.elapsedRealtime();
                // A null result or one of another class, even a subclass, skips the success branch
                // and is reported with whatever code was read.
                if (result != null && result.getClass() == processor.resultClass) {
                    code = result.code;
                    // Result codes that count as a successful request
                    if (code != null && (code.equals("N000000") || code.equals("A00000") || code.equals("N100001")
                            || code.equals("N100002"))) {
                        processor.uriListener.onResult(true, currentUrl, response, result.getCode());
                        result.setRequestTimes(requestTimes);
                        result.setParseTime((int) (parseEnd - parseStart));
                        // parseStart - start is the time from just before sending until parsing
                        // began, logged as a success under logTag.
                        PingBackLogger.log(processor.context, parseStart - start, response, type, true, processor.logTag);
                        delivered = true;
                        callback.onSuccess(result);
                        return;
                    }
                }
                // A typed result with a code outside the accepted set keeps that code here; only a
                // missing code becomes -100.
                if (code == null) {
                    code = "-100";
                }
                ApiException apiException = new ApiException(null, code, httpCode, currentUrl);
                apiException.setDetailMessage(currentUrl + "\n" + response);
                apiException.setRequestTimes(requestTimes);
                apiException.setParseTime((int) (parseEnd - parseStart));
                delivered = true;
                notifyError(apiException, response);
                return;
            } catch (Exception e) {
                // An exception thrown by parseResult or onResult lands here, and the raw JSON is read
                // as a fallback. One thrown by the caller's own callback is only logged: the caller
                // already has its answer.
                if (delivered) {
                    e.printStackTrace();
                    return;
                }
                parseException = e;
            }
            // Handling the typed result failed; read code and msg straight from the JSON
            try {
                String msg = null;
                long parseStart = SystemClock.elapsedRealtime();
                // A reply such as {"code":"Q1","msg":"bad"} yields an ApiException carrying msg
                // "bad" and code "Q1".
                JSONObject object = JSON.parseObject(response);
                if (object != null) {
                    code = object.getString("code");
                    msg = object.getString("msg");
                }
                long parseEnd = SystemClock.elapsedRealtime();
                parseException.printStackTrace();
                // An absent or empty code falls through to a plain parse error, which still
                // carries the measured parse time.
                if (code != null && !code.equals("")) {
                    ApiException apiException = new ApiException(msg, code, httpCode, currentUrl);
                    apiException.setDetailMessage(currentUrl + "\n" + response);
                    apiException.setRequestTimes(requestTimes);
                    apiException.setParseTime((int) (parseEnd - parseStart));
                    notifyError(apiException, response);
                    return;
                }
                notifyParseError(httpCode, response, (int) (parseEnd - parseStart), requestTimes);
            } catch (Exception e) {
                e.printStackTrace();
                notifyParseError(httpCode, response, 0, requestTimes);
            }
        }

        private void notifyParseError(String httpCode, String response, int parseTime, List<Integer> requestTimes)
        {
            // Parse errors always carry code -100 and the JSONException class name as their last
            // field.
            ApiException apiException = new ApiException("", "-100", httpCode, currentUrl, JSONException.class.toString());
            apiException.setDetailMessage(currentUrl + "\n" + response + "\n");
            apiException.setParseTime(parseTime);
            apiException.setRequestTimes(requestTimes);
            notifyError(apiException, response);
        }

        private void notifyError(ApiException exception, String response)
        {
            // The time is read before the callbacks run, so the logged failure duration leaves out
            // the time the caller spends handling the error.
            long now = SystemClock.elapsedRealtime();
            exception.printStackTrace();
            String httpCode = exception.getHttpCode();
            // When StringUtil.isEmpty judges the http code empty, onResult gets the API code
            // instead; an empty http code with code -100 reports -100.
            if (StringUtil.isEmpty(new String[]{httpCode})) {
                httpCode = exception.getCode();
            }
            if (processor.uriListener != null) {
                processor.uriListener.onResult(false, currentUrl, response, httpCode);
            }
            callback.onException(exception);
            // The failure pingback is logged only after the caller has been told.
            PingBackLogger.log(processor.context, now - start, response, type, false, processor.logTag);
        }
    }
}
