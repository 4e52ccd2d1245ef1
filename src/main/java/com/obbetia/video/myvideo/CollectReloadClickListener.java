/*
 * Retries the collection load by requesting activity.page with activity.pageSize again, leaving
 * both pull flags unchanged.
 */
package com.obbetia.video.myvideo;

import android.view.View;

class CollectReloadClickListener implements View.OnClickListener {
    final CollectActivity activity;

    CollectReloadClickListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPage(activity.page, activity.pageSize);
    }
}
