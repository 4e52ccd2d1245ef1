/*
 * On a click, opens VideoDetailActivity for the card's video and passes along its videoId and the
 * video object. It also sets KEY_SCROLL_COMMENT to true, which is the only extra
 * DetailClickListener leaves out, and then logs the click_video_home_comment analytics event.
 */
package com.obbetia.video.homepage.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.player.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

class CommentClickListener implements View.OnClickListener{

    final MovieWallItemView holder;
    CommentClickListener(MovieWallItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context,
                VideoDetailActivity.class);
        intent.putExtra("videoId", holder.video.videoId);
        intent.putExtra("KEY_SCROLL_COMMENT", true);
        intent.putExtra("video", holder.video);
        holder.context.startActivity(intent);
        MobclickAgent.onEvent(holder.getContext(), "click_video_home_comment");
    }
}
