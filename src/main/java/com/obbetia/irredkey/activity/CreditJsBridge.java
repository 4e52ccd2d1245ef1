/*
 * Exposes login, copyCode and localRefresh to page JavaScript. Each returns at once when no
 * credits listener is set; otherwise it posts a task to the web view, so the listener runs on the
 * UI thread rather than on the thread JavaScript calls arrive on.
 */
package com.obbetia.irredkey.activity;

import android.webkit.JavascriptInterface;

class CreditJsBridge {

    /**
     * Package-visible so that the posted tasks can reach the activity's web view.
     */
    final CreditActivity activity;

    CreditJsBridge(CreditActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void login() {
        if (CreditActivity.creditsListener == null) {
            return;
        }
        activity.webView.post(new CreditLoginTask(this));
    }

    @JavascriptInterface
    public void copyCode(String message) {
        if (CreditActivity.creditsListener == null) {
            return;
        }
        activity.webView.post(new CreditCopyCodeTask(this, message));
    }

    @JavascriptInterface
    public void localRefresh(String message) {
        if (CreditActivity.creditsListener == null) {
            return;
        }
        activity.webView.post(new CreditLocalRefreshTask(this, message));
    }
}
