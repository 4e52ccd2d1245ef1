/*
 * Retries loading on the order pay screen when the load-tips view is tapped. It switches that view
 * to its loading state, then calls loadData on the same activity.
 */
package com.obbetia.ttg.order;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

class LoadTipsClickListener implements View.OnClickListener {
    private static final String TAG = "TTGOrderPayActivity";

    final TTGOrderPayActivity activity;

    LoadTipsClickListener(TTGOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DebugLog.debug(TAG, "load tips view clicked");
        activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        activity.loadData();
    }
}
