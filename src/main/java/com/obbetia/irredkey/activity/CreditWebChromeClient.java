/*
 * Chrome client for the credit page's web view; it hands each page title the WebView reports,
 * along with the reporting web view, to the activity's onTitleReceived.
 */
package com.obbetia.irredkey.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CreditWebChromeClient extends WebChromeClient {

    private final CreditActivity activity;

    CreditWebChromeClient(CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        this.activity.onTitleReceived(webView, title);
    }
}
