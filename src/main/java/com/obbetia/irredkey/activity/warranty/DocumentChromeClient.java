/*
 * Drives WarrantyDocumentActivity's progress bar from the WebView's load progress and hides the
 * bar at 100.
 */
package com.obbetia.irredkey.activity.warranty;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DocumentChromeClient extends WebChromeClient {
    final WarrantyDocumentActivity activity;

    DocumentChromeClient(WarrantyDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            // DocumentWebViewClient sets loadState to 0 when a page starts and to -1 on a load
            // error, so a failed page keeps its error tips visible even at 100%.
            if (activity.loadState == 0) {
                activity.loadTipsView.setVisibility(View.GONE);
            }
        } else {
            activity.progressBar.setProgress(newProgress);//设置进度值
        }
    }
}
