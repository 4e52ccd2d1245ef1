/*
 * Tells page JavaScript a share failed, calling zredkey_startShareResult('error') on the WebView's
 * thread through ShareListener's post.
 */
package com.obbetia.webview;

class ShareErrorRunnable implements Runnable {

    final ShareListener listener;

    ShareErrorRunnable(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.environment.mWebView.loadUrl("javascript:zredkey_startShareResult('error')");
    }
}
