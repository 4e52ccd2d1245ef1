package com.obbetia.video.myvideo;

import android.view.View;

class ReserveReloadClickListener implements View.OnClickListener {
    final ReserveActivity activity;

    ReserveReloadClickListener(ReserveActivity activity) {
        this.activity = activity;
    }

    /**
     * Always restarts from page 1, unlike the other reload listeners, which reuse activity.page.
     */
    @Override
    public void onClick(View v) {
        activity.loadTips.setLoadTipsIV(0);
        activity.loadPage(1, activity.pageSize);
    }
}
