/*
 * Opens the user detail screen for the video's publisher, then logs the click. The publisher's
 * video.userId is passed under the "mCheckUserId" extra, which UserDetailActivity reads in
 * onCreate.
 */
package com.obbetia.video.tvpai.detail;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.userdetail.UserDetailActivity;
import com.umeng.analytics.MobclickAgent;

class PublisherClickListener implements View.OnClickListener {
    final LongVideoDetailView detail;

    PublisherClickListener(LongVideoDetailView detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(detail.context, UserDetailActivity.class);
        intent.putExtra("mCheckUserId", detail.video.userId);
        detail.context.startActivity(intent);
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_video_vddetail_publisher");
    }
}
