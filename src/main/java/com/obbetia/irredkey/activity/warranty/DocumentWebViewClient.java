/*
 * Tracks document page loads for WarrantyDocumentActivity. A page start resets loadState to 0 and
 * shows the progress bar and loading tips; a load error sets loadState to -1 and shows failed
 * tips. SSL errors cancel the load. DocumentChromeClient reads the same loadState at 100% progress
 * to decide whether to hide the tips.
 */
package com.obbetia.irredkey.activity.warranty;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

class DocumentWebViewClient extends WebViewClient {
    final WarrantyDocumentActivity activity;

    DocumentWebViewClient(WarrantyDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The reset keeps an earlier failure from holding the tips open for this new load.
        activity.loadState = 0;
        activity.progressBar.setProgress(0);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadTipsView.setVisibility(View.VISIBLE);
        activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        //如果关闭了图片自动加载,加载完毕后开启!!!!
        if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        DebugLog.debug("WarrantyDocumentActivity", "onReceivedError->" + errorCode + "->" + description);
        activity.loadState = -1;
        activity.loadTipsView.setVisibility(View.VISIBLE);
        activity.loadTipsView.showLoadTips("", LoadTipsView.STATUS_FAILED);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        DebugLog.debug("WarrantyDocumentActivity", "onReceivedSslError->" + error.toString());
        // Cancelling stops loading the page that has the certificate error; loadState and the tips
        // are left as they were.
        handler.cancel();
    }
}
