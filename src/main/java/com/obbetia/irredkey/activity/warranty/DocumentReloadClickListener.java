/*
 * When the reload control is tapped, the WebView loads the activity's stored url again.
 */
package com.obbetia.irredkey.activity.warranty;

import android.view.View;

class DocumentReloadClickListener implements View.OnClickListener {
    final WarrantyDocumentActivity activity;

    DocumentReloadClickListener(WarrantyDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.loadUrl(activity.url);
    }
}
