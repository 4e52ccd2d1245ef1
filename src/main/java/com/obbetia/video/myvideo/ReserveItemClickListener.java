/*
 * Opens the long-video screen for a tapped reservation entry and records a MobclickAgent click
 * event.
 */
package com.obbetia.video.myvideo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.data.Video;
import com.obbetia.video.tvpai.LongVideoActivity;
import com.umeng.analytics.MobclickAgent;

class ReserveItemClickListener implements AdapterView.OnItemClickListener {
    final ReserveActivity activity;

    ReserveItemClickListener(ReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The adapter item is cast to Video; a wrong type or position throws, and the catch
            // only prints the trace, so nothing opens and no event is sent.
            Video video = (Video) activity.adapter.getItem(position);
            Intent intent = new Intent(activity, LongVideoActivity.class);
            intent.putExtra("videoId", video.videoId);
            activity.startActivity(intent);
            // Only the id goes into the intent, and the event is logged with the application
            // context rather than the activity.
            MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_reserve_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
