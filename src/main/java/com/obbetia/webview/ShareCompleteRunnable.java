/*
 * Tells page JavaScript a share completed, calling zredkey_startShareResult('complete') on the
 * WebView's thread through ShareListener's post.
 */
package com.obbetia.webview;

class ShareCompleteRunnable implements Runnable {

    final ShareListener listener;

    ShareCompleteRunnable(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.environment.mWebView.loadUrl("javascript:zredkey_startShareResult('complete')");
    }
}
