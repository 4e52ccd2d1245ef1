/*
 * On a click, opens VideoDetailActivity for the card's video, passing its videoId, the video
 * object and KEY_SCROLL_COMMENT set to true. It then logs click_video_home_comment, the same event
 * that CommentClickListener sends for movie cards.
 */
package com.obbetia.video.homepage.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.player.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

class TvCommentClickListener implements View.OnClickListener {
    final TvPaiWallItemView view;

    TvCommentClickListener(TvPaiWallItemView tvPaiWallItemView) {
        this.view = tvPaiWallItemView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.context,
                VideoDetailActivity.class);
        intent.putExtra("videoId", view.video.videoId);
        intent.putExtra("KEY_SCROLL_COMMENT", true);
        intent.putExtra("video", view.video);
        view.context.startActivity(intent);
        MobclickAgent.onEvent(view.getContext(), "click_video_home_comment");
    }
}
