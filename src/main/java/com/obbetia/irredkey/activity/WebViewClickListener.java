/*
 * Handles the retry and back buttons of the web activity's error view.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;
import android.view.View;

import com.zcl.zredkey.R;

class WebViewClickListener implements View.OnClickListener {
    final SimpleWebViewActivity activity;

    WebViewClickListener(SimpleWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry:
                // Retry reloads the WebView only when a current URL has been recorded; otherwise
                // the tap does nothing.
                if (!TextUtils.isEmpty(activity.currentUrl)) {
                    activity.webView.reload();
                }
                break;
            case R.id.back:
                activity.onBackClicked();
                break;
            default:
                break;
        }
    }
}
