/*
 * Forwards a BaseWebView's load progress and page titles to the listeners set on that view,
 * skipping any listener that is null, then runs the default handling. Console messages go straight
 * to the default.
 */
package com.obbetia.skyclientcenter.web;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BaseWebChromeClient extends WebChromeClient {
    final BaseWebView activity;

    BaseWebChromeClient(BaseWebView baseWebView) {
        this.activity = baseWebView;
    }

    @Override
    public void onProgressChanged(WebView view, final int progress) {
        // The listener is read from the view on every call, so a listener set or cleared later
        // applies from the next report.
        if (activity.getWebLoadingProgressListener() != null) {
            activity.getWebLoadingProgressListener().onLoadingProgressChanged(progress);
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (activity.getWebTitleChangeListener() != null) {
            activity.getWebTitleChangeListener().onTitleChanged(title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }



}
