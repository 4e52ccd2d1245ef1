package com.obbetia.ttg.channel;

import android.view.View;

/**
 * Retries the failed request for the same page and tab.
 */
class LoadTipsRetryListener implements View.OnClickListener {

    final TTGChannelActivity activity;
    LoadTipsRetryListener(TTGChannelActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTips.setLoadTipsIV(0);
        activity.requestGoods(activity.page,20);
    }
}
