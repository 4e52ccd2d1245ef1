/*
 * Opens the video detail screen for a tapped collection entry and records a MobclickAgent click
 * event.
 */
package com.obbetia.video.myvideo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.video.data.Video;
import com.obbetia.video.player.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final CollectActivity activity;

    CollectItemClickListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Reads the item from activity.adapter; a non-Video item or a bad position throws, and
            // the catch below only prints the trace, so nothing opens.
            Video video = (Video) activity.adapter.getItem(position);
            Intent intent = new Intent(activity, VideoDetailActivity.class);
            intent.putExtra("videoId", video.videoId);
            // The whole Video travels along with its id.
            intent.putExtra("video", video);
            activity.startActivity(intent);
            MobclickAgent.onEvent(activity, "click_video_mycollect_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
