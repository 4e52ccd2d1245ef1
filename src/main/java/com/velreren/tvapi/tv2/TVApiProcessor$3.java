package com.velreren.tvapi.tv2;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velreren.tvapi.log.PingBackLogger;
import com.velreren.tvapi.tools.TVApiTool;
import com.velreren.tvapi.util.StringUtil;
import com.velreren.video.api.ApiException;
import com.velreren.video.api.ApiResult;
import com.velreren.video.api.IApiCallback;
import com.velreren.video.api.http.IHttpCallback;

import java.util.List;

/**
 * HTTP callback for one request. uriListener may rewrite the URL and headers. The response becomes
 * either an ApiResult passed to onSuccess or an ApiException passed to onException, each followed
 * by a pingback log.
 */
final class TVApiProcessor$3
    implements IHttpCallback
{
    private TVApiProcessor tok;
    private String url;
    private long start;
    private int type;
    private IApiCallback callback;
    private String currentUrl;

    TVApiProcessor$3(TVApiProcessor tok, String url, long start, int type, IApiCallback callback)
    {
        this.tok = tok;
        this.url = url;
        this.start = start;
        this.type = type;
        this.callback = callback;
        // Starts as the given URL, so error reports name a URL even if onCalling never ran.
        currentUrl = url;
    }
    
    @Override
    public final String onCalling(String requestUrl)
    {
        if (tok.uriListener != null) {
            // The rewritten URL is kept and used in every later result and error report.
            currentUrl = tok.uriListener.transformUrl(requestUrl);
        } else {
            currentUrl = requestUrl;
        }
        PingBackLogger.log(tok.context, currentUrl, type);
        return currentUrl;
    }
    
    @Override
    public final List<String> onHeader(List<String> headers)
    {
        if (tok.uriListener != null) {
            headers = tok.uriListener.transformHeaders(headers);
        }
        PingBackLogger.log(tok.context, headers, type);
        return headers;
    }
    
    @Override
    public final void onException(Exception exception, String httpCode, String response, List<Integer> requestTimes)
    {
        if (!TVApiTool.checkStringSize(response)) {
            // An oversized response is reported with code "-100" and an empty response body.
            notifyError(new ApiException("response's size out of 10MB", "-100", httpCode, currentUrl, exception == null ? "" : exception.getClass().toString()), "");
            return;
        }
        if (tok.uriListener != null) {
            tok.uriListener.onRequestError();
        }
        ApiException apiException;
        if (exception != null) {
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
            // The size check runs before any parsing; on failure the body is dropped from the
            // report.
            notifyError(new ApiException("response's size out of 10MB", "-100", httpCode, currentUrl, ""), "");
            return;
        }
        if (tok.uriListener == null) {
            notifyParseError(httpCode, response, 0, requestTimes);
            return;
        }
        String code = null;
        boolean delivered = false;
        Exception parseException;
        try {
            long parseStart = SystemClock.elapsedRealtime();
            ApiResult result = tok.uriListener.parseResult(response, tok.resultClass);
            long parseEnd = SystemClock.elapsedRealtime();
            // Only an exact class match counts. A subclass, null or another type falls through to
            // the error path.
            if (result != null && result.getClass() == tok.resultClass) {
                code = result.code;
                // Result codes that count as a successful request
                if (code != null && (code.equals("N000000") || code.equals("A00000") || code.equals("N100001")
                        || code.equals("N100002"))) {
                    tok.uriListener.onResult(true, currentUrl, response, result.getCode());
                    result.setRequestTimes(requestTimes);
                    result.setParseTime((int) (parseEnd - parseStart));
                    // The logged duration runs from start to parse start, so parsing is left out.
                    // Parse time is stored on the result instead.
                    PingBackLogger.log(tok.context, parseStart - start, response, type, true, tok.logTag);
                    delivered = true;
                    callback.onSuccess(result);
                    return;
                }
            }
            // A missing code becomes "-100", so the ApiException always carries a code.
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
            JSONObject object = JSON.parseObject(response);
            if (object != null) {
                code = object.getString("code");
                msg = object.getString("msg");
            }
            long parseEnd = SystemClock.elapsedRealtime();
            parseException.printStackTrace();
            // A non-empty "code" in the JSON is reported with its "msg". A missing object or code
            // gives a generic "-100" parse error.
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
            // When even the raw JSON cannot be read, the parse time is reported as 0.
            notifyParseError(httpCode, response, 0, requestTimes);
        }
    }

    private void notifyParseError(String httpCode, String response, int parseTime, List<Integer> requestTimes)
    {
        ApiException apiException = new ApiException("", "-100", httpCode, currentUrl, JSONException.class.toString());
        apiException.setDetailMessage(currentUrl + "\n" + response + "\n");
        apiException.setParseTime(parseTime);
        apiException.setRequestTimes(requestTimes);
        notifyError(apiException, response);
    }

    private void notifyError(ApiException exception, String response)
    {
        long now = SystemClock.elapsedRealtime();
        exception.printStackTrace();
        String httpCode = exception.getHttpCode();
        // When there is no HTTP code, the API code is passed to onResult instead, e.g. "-100"
        // after a parse failure.
        if (StringUtil.isEmpty(new String[]{httpCode})) {
            httpCode = exception.getCode();
        }
        if (tok.uriListener != null) {
            tok.uriListener.onResult(false, currentUrl, response, httpCode);
        }
        callback.onException(exception);
        // Here the elapsed time runs from start to this report, unlike the success log, which
        // stops at parse start.
        PingBackLogger.log(tok.context, now - start, response, type, false, tok.logTag);
    }
}
