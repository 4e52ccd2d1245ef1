/*
 * Retries the play-record load by requesting activity.page with activity.pageSize again, leaving
 * both pull flags unchanged.
 */
package com.obbetia.video.myvideo;

import android.view.View;

class HistoryReloadClickListener implements View.OnClickListener {
    final HistoryActivity activity;

    HistoryReloadClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPage(activity.page, activity.pageSize);
    }
}
