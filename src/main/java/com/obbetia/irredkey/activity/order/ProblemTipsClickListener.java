/*
 * Retries loading in a ProblemActivity when its tip view is tapped. The tip first switches to the
 * loading image; then service type 2 reloads brands, whose handler goes on to load device
 * problems, and other types load device problems directly.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

/**
 * 装载Tips点击事件
 */
class ProblemTipsClickListener implements View.OnClickListener {

    final ProblemActivity activity;

    ProblemTipsClickListener(ProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug("ProblemActivity", "load tips view clicked");
        activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        if (activity.serviceType == 2) {
            activity.loadBrands();
        } else {
            activity.loadDeviceProblems(activity.serviceType);
        }
    }
}
