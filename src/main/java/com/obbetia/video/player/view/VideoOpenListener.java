/*
 * Opens the detail screen for a Video row of DetailAdapter, passing its id and the Video object,
 * and logs an analytics event using the adapter's context.
 */
package com.obbetia.video.player.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.data.Video;
import com.obbetia.video.player.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

class VideoOpenListener implements android.view.View.OnClickListener {
    final DetailAdapter.ViewHolder holder;
    final Object item;

    VideoOpenListener(DetailAdapter.ViewHolder viewHolder, Object item) {
        this.holder = viewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Any exception, such as an item that is not a Video, is printed and the tap is still
        // logged below.
        try {
            Video video = (Video) this.item;
            Intent intent = new Intent(this.holder.adapter.context, VideoDetailActivity.class);
            intent.putExtra("videoId", video.videoId);
            intent.putExtra("video", video);
            this.holder.adapter.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(this.holder.adapter.context, "click_video_vddetail_list");
    }
}
