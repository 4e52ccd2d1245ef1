/*
 * Tells page JavaScript a share was cancelled, calling zredkey_startShareResult('cancel') on the
 * WebView's thread through ShareListener's post.
 */
package com.obbetia.webview;

class ShareCancelRunnable implements Runnable {

    final ShareListener listener;

    ShareCancelRunnable(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.environment.mWebView.loadUrl("javascript:zredkey_startShareResult('cancel')");
    }
}
