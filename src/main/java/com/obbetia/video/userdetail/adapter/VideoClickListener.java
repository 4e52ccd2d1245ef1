/*
 * Opens VideoDetailActivity for the Video captured when a row was bound. It passes the video's id
 * and the Video object as extras, and uses the adapter's context reached through the ViewHolder.
 * Any exception from the cast or the launch is printed and swallowed. The click analytics event is
 * sent either way.
 */
package com.obbetia.video.userdetail.adapter;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.data.Video;
import com.obbetia.video.player.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

class VideoClickListener implements View.OnClickListener {
    final UserInfoListAdapter.ViewHolder holder;
    final Object item;

    VideoClickListener(UserInfoListAdapter.ViewHolder holder, Object data) {
        this.holder = holder;
        item = data;
    }

    @Override
    public void onClick(View view) {
        try {
            // item is held as Object, so a non-Video item throws ClassCastException here, which
            // the catch below absorbs.
            Video video = (Video) item;
            Intent intent = new Intent(holder.adapter.context, VideoDetailActivity.class);
            intent.putExtra("videoId", video.videoId);
            // For this overload to compile, Video must be Serializable or Parcelable.
            intent.putExtra("video", video);
            holder.adapter.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(holder.adapter.context, "click_video_vddetail_list");
    }
}
