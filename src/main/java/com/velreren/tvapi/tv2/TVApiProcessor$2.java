package com.velreren.tvapi.tv2;

import android.os.SystemClock;

import com.velreren.tvapi.TVApiHeader;
import com.velreren.tvapi.session.SessionIdProvider;
import com.velreren.tvapi.tv2.request.PagePingBack;
import com.velreren.video.api.ApiException;
import com.velreren.video.api.IApiCallback;
import com.velreren.video.api.http.IHttpCallback;

import java.util.LinkedList;
import java.util.List;

/**
 * Like the default-header request, but the defaults and this request's headers are copied into a
 * new list. The list from tok.requestConfig is never changed.
 */
final class TVApiProcessor$2
    implements PagePingBack
{
    private TVApiProcessor tok;
    private IApiCallback callback;
    private String url;
    private TVApiHeader header;
    private boolean isPost;

    TVApiProcessor$2(TVApiProcessor tok, IApiCallback callback, String url, TVApiHeader header, boolean isPost) {
        this.tok = tok;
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
        IHttpCallback httpCallback = tok.buildPingBack(callback, url, sessionId, SystemClock.elapsedRealtime());
        // Default headers first, then the ones given for this request
        List<String> headers = new LinkedList<>();
        // Either source may be null or empty and is then skipped. If both are absent, an empty
        // list is sent rather than null.
        if ((tok.requestConfig.header() != null) && (tok.requestConfig.header().size() > 0)) {
            headers.addAll(tok.requestConfig.header());
        }
        // header may be null, but getHeaders() is expected to return a list.
        if ((header != null) && (header.getHeaders().size() > 0)) {
            headers.addAll(header.getHeaders());
        }
        if (isPost) {
            tok.httpClient.post(url, headers, httpCallback, tok.cacheKey);
        } else {
            tok.httpClient.get(url, headers, httpCallback, tok.cacheKey);
        }
    }
    
    @Override
    public final void onError(String message, String code, String httpCode)
    {
        callback.onException(new ApiException(message, code, httpCode, ""));
    }
}
