/*
 * Lets page script close the screen: close finishes the Activity that hosts the WebView, and does
 * nothing when no WebView is attached or its context is not an Activity.
 */
package com.obbetia.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

public class NativeContainer extends NativePlugin {
    @JavascriptInterface
    public void close() {
        if (mWebView != null) {
            Context context = mWebView.getContext();
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.finish();
            }
        }
    }
}
