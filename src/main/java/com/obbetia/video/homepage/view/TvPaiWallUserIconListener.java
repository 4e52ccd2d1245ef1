/*
 * Sends a tap on a TvPai wall item's user icon to UserDetailActivity for the user attached to that
 * item's video.
 */
package com.obbetia.video.homepage.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.userdetail.UserDetailActivity;
import com.umeng.analytics.MobclickAgent;

class TvPaiWallUserIconListener implements View.OnClickListener {
    final TvPaiWallItemView wallItemView;

    TvPaiWallUserIconListener(TvPaiWallItemView wallItemView) {
        this.wallItemView = wallItemView;
    }

    @Override
    public void onClick(View v) {
        // Starts UserDetailActivity with the video's userId as mCheckUserId, then logs the
        // icon-click event.
        Intent intent = new Intent(wallItemView.context, UserDetailActivity.class);
        // The id is taken from the item's current video when the tap happens, so a rebound view
        // opens the profile for the video it last showed.
        intent.putExtra("mCheckUserId", wallItemView.video.userId);
        wallItemView.context.startActivity(intent);
        MobclickAgent.onEvent(wallItemView.getContext(), "click_video_home_icon");
    }
}
