/*
 * Acts as the retry for OrderTimeActivity's tips view: a click switches the tips icon to loading
 * and reloads the screen through initData.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

class LoadTipsClickListener implements View.OnClickListener {

    final OrderTimeActivity activity;

    LoadTipsClickListener(final OrderTimeActivity act) {
        activity = act;
    }

    public void onClick(View v) {
        DebugLog.debug("OrderTimeActivity", "load tips view clicked");
        activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        activity.initData();
    }
}
