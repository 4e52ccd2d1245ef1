/*
 * Page-load callbacks for PushWebViewActivity that keep its progress bar, error view, push button
 * and errorState in step. onPageStarted hides the push button, shows progress and clears
 * errorState, and onReceivedError sets errorState to 1. onPageFinished then either shows the error
 * view or reveals the page and starts a new parse for the finished URL. shouldOverrideUrlLoading
 * tracks currentUrl so the same address is not loaded twice.
 */
package com.obbetia.skyclientcenter.web;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {
    final PushWebViewActivity activity;

    ActivityWebViewClient(PushWebViewActivity pushWebViewActivity) {
        this.activity = pushWebViewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d(PushWebViewActivity.TAG, "onPageFinished.url:" + url);
        activity.hideProgress();
        // A finish on this fixed data URL is handled like a recorded load error.
        if (activity.errorState != 0 || "data:text/html,chromewebdata".equals(url)) {
            activity.showError();
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            activity.startParse(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(PushWebViewActivity.TAG, "onPageStarted.url: " + url);
        activity.pushButton.setVisibility(View.GONE);
        activity.showProgress();
        // Cleared here so an error from the previous load neither blocks titles nor forces the
        // error view for this one; only onReceivedError sets it again.
        activity.errorState = 0;
        if (activity.errorView != null) {
            activity.errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d(PushWebViewActivity.TAG, "onReceivedError.failingUrl:" + failingUrl);
        Log.d(PushWebViewActivity.TAG, "onReceivedError.errorCode:" + errorCode + ", description:" + description);
        activity.hideProgress();
        activity.errorState = 1;
        view.stopLoading();
        view.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebView.HitTestResult result = view.getHitTestResult();
        int hitType = -1;
        if (result != null) {
            hitType = result.getType();
        }
        Log.d(PushWebViewActivity.TAG, "shouldOverrideUrlLoading." + url + ", hitType: " + hitType);
        // Type 0 is HitTestResult.UNKNOWN_TYPE, meaning no tapped element, so such a navigation is
        // treated as a redirect: the WebView loads it itself and currentUrl follows it.
        if (hitType == 0) {
            Log.d(PushWebViewActivity.TAG, "is 302 redirect~");
            activity.currentUrl = url;
            return false;
        }
        // With currentUrl "p/x", a request for "p/x#top" contains it and is left to the WebView
        // instead of being loaded again explicitly.
        if (url.contains(activity.currentUrl) || activity.currentUrl.equals(url)) {
            Log.d(PushWebViewActivity.TAG, "重复加载了噢~");
            return false;
        }
        // Any other URL is loaded explicitly and recorded as currentUrl, which pushVideo and the
        // retry button use; returning true stops the WebView from also handling it.
        view.loadUrl(url);
        activity.currentUrl = url;
        return true;
    }
}
