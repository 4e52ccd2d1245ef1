/*
 * Retries loading in a ValidWarrantyActivity when its tip view is tapped. The tip switches to the
 * loading image before loadWarranties is called, and stays that way until a reply handler changes
 * it.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

/**
 * 装入重新加载事件
 */
class ValidWarrantyTipsListener implements View.OnClickListener {
    final ValidWarrantyActivity activity;

    ValidWarrantyTipsListener(ValidWarrantyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        DebugLog.debug("ValidWarrantyActivity", "load tips view clicked");
        activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        activity.loadWarranties();
    }
}
