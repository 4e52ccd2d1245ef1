/*
 * Default client for BaseWebView. It drops navigations that the view's isUrlAllowed rejects and,
 * when a WebStateListener is set, reports page start and finish to it. Resource requests are
 * answered through the view's buildBlockedResponse, and visited-history updates are only logged.
 */
package com.obbetia.skyclientcenter.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbetia.skyclientcenter.base.utils.LogUtil;

class BaseWebViewClient extends WebViewClient {
    final BaseWebView activity;

    BaseWebViewClient(BaseWebView baseWebView) {
        this.activity = baseWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.i("SYW", "shouldOverrideUrlLoading url: " + url);
        // Returning true tells the WebView the navigation is handled, so a disallowed URL is
        // simply dropped and the current page stays; allowed URLs return false and load normally.
        boolean allow = activity.isUrlAllowed(url);
        if (!allow) {
            return true;
        }else {

            return false;
        }
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.i("SYW", "onPageStarted url:" + url);
        if (activity.getWebStateListener() != null) {
            activity.getWebStateListener().onWebStateChanged(BaseWebView.WebState.STARTED,url);
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.i("SYW", "onPageFinished url: " + url);
        if (activity.getWebStateListener() != null) {
            activity.getWebStateListener().onWebStateChanged(BaseWebView.WebState.FINISHED,url);
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        LogUtil.i("SYW", "doUpdateVisitedHistory url: " + url+" isReload:"+isReload);
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The WebView calls this off the UI thread for each resource; a null result lets the
        // request go to the network.
        return activity.buildBlockedResponse(url);
    }

}
