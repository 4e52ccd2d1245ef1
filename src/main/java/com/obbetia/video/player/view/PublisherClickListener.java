/*
 * Opens the user detail screen for the publisher of the owner's video and logs an analytics event;
 * the user id is read from owner.video when tapped, so it follows the latest setData.
 */
package com.obbetia.video.player.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.userdetail.UserDetailActivity;
import com.umeng.analytics.MobclickAgent;

class PublisherClickListener implements android.view.View.OnClickListener {
    final VideoInfoView owner;

    PublisherClickListener(VideoInfoView videoInfoView) {
        this.owner = videoInfoView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.getContext(), UserDetailActivity.class);
        intent.putExtra("mCheckUserId", this.owner.video.userId);
        this.owner.getContext().startActivity(intent);
        MobclickAgent.onEvent(this.owner.getContext(), "click_video_vddetail_publisher");
    }
}
