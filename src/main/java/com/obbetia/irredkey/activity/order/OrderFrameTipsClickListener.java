/*
 * Retries loading the order form layout when the tips view is tapped: the view switches to its
 * loading state and loadLayout runs again on OrderFrameActivity.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

class OrderFrameTipsClickListener implements View.OnClickListener {
    final OrderFrameActivity activity;

    OrderFrameTipsClickListener(OrderFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug("OrderFrameActivity", "load tips view clicked");
        this.activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        this.activity.loadLayout();
    }
}
