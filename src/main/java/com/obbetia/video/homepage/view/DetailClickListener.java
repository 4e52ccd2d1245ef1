/*
 * On a click, opens VideoDetailActivity with the card's videoId and video as extras, then logs
 * click_video_home_detail. The intent is the same as CommentClickListener's except that it has no
 * KEY_SCROLL_COMMENT extra.
 */
package com.obbetia.video.homepage.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.player.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

class DetailClickListener implements View.OnClickListener {

    final MovieWallItemView holder;
    DetailClickListener(MovieWallItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context,
                VideoDetailActivity.class);
        intent.putExtra("videoId", holder.video.videoId);
        intent.putExtra("video", holder.video);
        holder.context.startActivity(intent);
        MobclickAgent.onEvent(holder.getContext(), "click_video_home_detail");
    }
}
