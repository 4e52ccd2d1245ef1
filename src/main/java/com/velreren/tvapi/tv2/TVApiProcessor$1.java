package com.velreren.tvapi.tv2;

import android.os.SystemClock;

import com.velreren.tvapi.session.SessionIdProvider;
import com.velreren.tvapi.tv2.request.PagePingBack;
import com.velreren.video.api.ApiException;
import com.velreren.video.api.IApiCallback;
import com.velreren.video.api.http.IHttpCallback;

/**
 * Pending request that sends only the default headers from tok.requestConfig; isPost picks post or
 * get. Both branches pass the same callback and tok.cacheKey.
 */
final class TVApiProcessor$1
    implements PagePingBack
{
    private TVApiProcessor tok;
    private IApiCallback callback;
    private String url;
    private boolean isPost;

    TVApiProcessor$1(TVApiProcessor tok, IApiCallback callback, String url, boolean isPost) {
        this.tok = tok;
        this.callback = callback;
        this.url = url;
        this.isPost = isPost;
    }
    
    @Override
    public final void execute()
    {
        SessionIdProvider.prepare();
        // The id is read only after prepare() has run. The elapsed-realtime stamp is taken just
        // before sending.
        int sessionId = SessionIdProvider.getSessionId();
        IHttpCallback httpCallback = tok.buildPingBack(callback, url, sessionId, SystemClock.elapsedRealtime());
        if (isPost) {
            tok.httpClient.post(url, tok.requestConfig.header(), httpCallback, tok.cacheKey);
        } else {
            tok.httpClient.get(url, tok.requestConfig.header(), httpCallback, tok.cacheKey);
        }
    }
    
    @Override
    public final void onError(String message, String code, String httpCode)
    {
        // Failures raised before any request is sent reach the caller as an ApiException with an
        // empty last field.
        callback.onException(new ApiException(message, code, httpCode, ""));
    }
}
