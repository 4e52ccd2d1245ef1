/*
 * Handles the two buttons of PushWebViewActivity's error view by id: retry reloads the WebView
 * when currentUrl is non-empty, and back goes through onBackClicked, which steps back in history
 * or finishes.
 */
package com.obbetia.skyclientcenter.web;

import android.text.TextUtils;
import android.view.View;

import com.zcl.zredkey.R;

class RetryBackClickListener implements View.OnClickListener {
    final PushWebViewActivity activity;

    RetryBackClickListener(PushWebViewActivity pushWebViewActivity) {
        this.activity = pushWebViewActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry:
                if (!TextUtils.isEmpty(activity.currentUrl)) {
                    activity.webView.reload();
                }
                break;
            case R.id.back:
                activity.onBackClicked();
                break;
        }
    }
}
