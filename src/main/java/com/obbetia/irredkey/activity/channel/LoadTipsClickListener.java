/*
 * Retries the channel request when the load tips view is tapped. It first switches the view to its
 * loading status so the tap shows progress while the request runs.
 */
package com.obbetia.irredkey.activity.channel;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

// package-private
class LoadTipsClickListener implements View.OnClickListener {

    private final ChannelActivity activity;

    LoadTipsClickListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug("ChannelActivity", "load tips view clicked");
        activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        activity.requestData();
    }
}
