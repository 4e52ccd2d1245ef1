/*
 * Retries the follow-list load for activity.checkUserId at activity.page, leaving both pull flags
 * unchanged.
 */
package com.obbetia.video.myvideo;

import android.view.View;

class FollowReloadClickListener implements View.OnClickListener {
    final FollowActivity activity;

    FollowReloadClickListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadPage(activity.checkUserId, activity.page, activity.pageSize);
    }
}
