/*
 * Chrome callbacks for PushWebViewActivity. While no load error is recorded, a received title
 * replaces the activity title, and one fixed error-page title switches the screen to the error
 * view. Each progress report is stored in loadProgress, which ProgressRunnable reads to pace the
 * bar.
 */
package com.obbetia.skyclientcenter.web;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActivityChromeClient extends WebChromeClient {
    final PushWebViewActivity activity;

    ActivityChromeClient(PushWebViewActivity pushWebViewActivity) {
        this.activity = pushWebViewActivity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Log.d(PushWebViewActivity.TAG, "mChromeClient.onReceivedTitle: " + title);
        // ActivityWebViewClient.onReceivedError sets errorState to 1, which skips this block, so
        // an error page's title never overwrites the activity title.
        if (activity.errorState == 0) {
            if (!TextUtils.isEmpty(title)) {
                activity.setTitle(title);
            }
            if ("网页不可用".equals(title)) {
                activity.hideProgress();
                activity.showError();
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.d(PushWebViewActivity.TAG, "mChromeClient.onProgressChanged: " + newProgress);
        activity.loadProgress = newProgress;
    }
}
