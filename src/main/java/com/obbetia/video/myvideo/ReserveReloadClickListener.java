/*
 * Retries the reservation load from page 1, setting loadTips to its loading status before the
 * request is sent.
 */
package com.obbetia.video.myvideo;

import android.view.View;
import com.obbetia.irredkey.activity.views.LoadTipsView;

class ReserveReloadClickListener implements View.OnClickListener {
    final ReserveActivity activity;

    ReserveReloadClickListener(ReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTips.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        activity.loadPage(1, activity.pageSize);
    }
}
