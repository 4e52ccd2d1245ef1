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
     * Reads the video from the adapter, falling back to activity.response.data.list when the adapter
     * item is not a Video. Any failure is caught and the tap does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Object item = parent.getItemAtPosition(position);
            Video video = item instanceof Video ? (Video) item : activity.response.data.list.get(position);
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
