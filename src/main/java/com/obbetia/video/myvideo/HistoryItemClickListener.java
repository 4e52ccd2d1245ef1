package com.obbetia.video.myvideo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.video.data.Video;
import com.obbetia.video.player.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the video from the last parsed response rather than from the adapter, so position must
     * index activity.response.data.list. Any failure is caught and the tap does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Video video = activity.response.data.list.get(position);
            Intent intent = new Intent(activity, VideoDetailActivity.class);
            intent.putExtra("videoId", video.videoId);
            intent.putExtra("video", video);
            activity.startActivity(intent);
            MobclickAgent.onEvent(activity, "click_video_playrecords_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
