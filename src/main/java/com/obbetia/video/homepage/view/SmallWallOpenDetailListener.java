/*
 * Handles taps on a small wall item's root layout: it logs a debug line, starts
 * VideoDetailActivity with the video's id and the Video object as extras, and then records the
 * detail-click analytics event.
 */
package com.obbetia.video.homepage.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.obbetia.video.player.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

class SmallWallOpenDetailListener implements View.OnClickListener {
    final SmallWallItemView wallItemView;

    SmallWallOpenDetailListener(SmallWallItemView wallItemView) {
        this.wallItemView = wallItemView;
    }

    @Override
    public void onClick(View view) {
        Log.d("SmallWallItemView", "onClick: rlRoot");
        // The video is read when the tap happens, so a rebound item view opens whichever video it
        // was last bound to.
        Intent intent = new Intent(wallItemView.context, VideoDetailActivity.class);
        intent.putExtra("videoId", wallItemView.video.videoId);
        intent.putExtra("video", wallItemView.video);
        wallItemView.context.startActivity(intent);

        MobclickAgent.onEvent(wallItemView.getContext(), "click_video_home_detail");
    }
}
