/*
 * Starts UserDetailActivity for the publisher of the video held by LongVideoActivity, passing the
 * video's userId under the extra "mCheckUserId", then records an analytics event; with no video
 * loaded the click does nothing and logs nothing.
 */
package com.obbetia.video.tvpai;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.userdetail.UserDetailActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens the publisher's page from the long-video screen.
 */
class PublisherClickListener implements View.OnClickListener {
    final LongVideoActivity activity;

    PublisherClickListener(LongVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.video == null) {
            return;
        }
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.putExtra("mCheckUserId", activity.video.userId);
        activity.startActivity(intent);
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_publisher");
    }
}
