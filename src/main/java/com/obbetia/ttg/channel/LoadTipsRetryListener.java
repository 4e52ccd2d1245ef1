/*
 * Retries the current page when the load-tips view is tapped, first putting that view back into
 * its loading state, with a page size of 20.
 */
package com.obbetia.ttg.channel;

import android.view.View;
import com.obbetia.irredkey.activity.views.LoadTipsView;

class LoadTipsRetryListener implements View.OnClickListener {

    final TTGChannelActivity activity;
    LoadTipsRetryListener(TTGChannelActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTips.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        activity.requestGoods(activity.page,20);
    }
}
