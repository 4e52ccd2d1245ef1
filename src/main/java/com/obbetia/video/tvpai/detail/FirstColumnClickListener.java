/*
 * Opens the long-video detail screen for the first video of a two-column row, passing its video_id
 * as the "videoId" extra, and logs a click event.
 */
package com.obbetia.video.tvpai.detail;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.data.newvideo.NewVideo;
import com.obbetia.video.player.VideoDetailActivity;
import com.obbetia.video.tvpai.LongVideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class FirstColumnClickListener implements View.OnClickListener {
    final TwoColumnVideoView owner;
    final List videos;

    FirstColumnClickListener(TwoColumnVideoView owner, List videos) {
        this.owner = owner;
        this.videos = videos;
    }

    @Override
    public void onClick(View v) {
        // Items whose is_click equals 2 are not opened.
        if (((NewVideo) videos.get(0)).is_click != 2) {
            try {
                // Unlike the second column, a hosting VideoDetailActivity is finished first, so
                // the new screen replaces it instead of stacking on top of it.
                if (owner.context instanceof VideoDetailActivity) {
                    ((VideoDetailActivity) owner.context).finish();
                }

                Intent intent = new Intent(owner.context, LongVideoDetailActivity.class);
                intent.putExtra("videoId", ((NewVideo) videos.get(0)).video_id);
                owner.context.startActivity(intent);
                MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_tvpai_list");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
