/*
 * Opens the long-video detail screen for the second video of a two-column row, passing its
 * video_id as the "videoId" extra, and logs the click. The current activity is left in place.
 */
package com.obbetia.video.tvpai.detail;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.data.newvideo.NewVideo;
import com.obbetia.video.tvpai.LongVideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class SecondColumnClickListener implements View.OnClickListener {
    final TwoColumnVideoView owner;
    final List videos;

    SecondColumnClickListener(TwoColumnVideoView owner, List videos) {
        this.owner = owner;
        this.videos = videos;
    }

    @Override
    public void onClick(View v) {
        // Reads index 1 of the shared list, so the list needs at least two entries. An is_click
        // equal to 2 blocks the open.
        if (((NewVideo) videos.get(1)).is_click != 2) {
            try {
                Intent intent = new Intent(owner.context, LongVideoDetailActivity.class);
                intent.putExtra("videoId", ((NewVideo) videos.get(1)).video_id);
                owner.context.startActivity(intent);
                MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_tvpai_list");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
