/*
 * Opens VideoDetailActivity for the item's current video, passing its id and the Video object as
 * extras, and then logs a detail-click analytics event.
 */
package com.obbetia.video.homepage.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.player.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

class SimpleWallOpenDetailListener implements View.OnClickListener {
    final SimpleWallItemView wallItemView;

    SimpleWallOpenDetailListener(SimpleWallItemView wallItemView) {
        this.wallItemView = wallItemView;
    }

    @Override
    public void onClick(View view) {
        // Starts the activity through the inherited context field. The video is read when the tap
        // happens, so a rebound item opens the video it last showed.
        Intent intent = new Intent(wallItemView.context, VideoDetailActivity.class);
        intent.putExtra("videoId", wallItemView.video.videoId);
        intent.putExtra("video", wallItemView.video);
        wallItemView.context.startActivity(intent);

        // startActivity only queues the launch, so this event is logged before the detail screen
        // appears.
        MobclickAgent.onEvent(wallItemView.getContext(), "click_video_home_detail");
    }
}
