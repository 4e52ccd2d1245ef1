/*
 * Applies page titles to the web activity and saves page load progress, which WebProgressRunnable
 * reads to pace its progress bar.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeClientImpl extends WebChromeClient {
    final SimpleWebViewActivity activity;

    WebChromeClientImpl(SimpleWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Log.d(SimpleWebViewActivity.TAG, "mChromeClient.onReceivedTitle: " + title);
        // A title is applied only when titles are enabled, no load error is set and the title is
        // non-empty. Titles containing either of the two host fragments are ignored.
        if (activity.titleEnabled && activity.loadErrorState == 0
                && !TextUtils.isEmpty(title)
                && !title.contains(".remote-app.example/")
                && !title.contains(".home-service.example/")) {
            activity.setTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.d(SimpleWebViewActivity.TAG, "mChromeClient.onProgressChanged: " + newProgress);
        // WebChromeClient reports progress as 0–100. WebProgressRunnable compares it against the
        // bar value divided by 10.
        activity.webProgress = newProgress;
    }
}
