/*
 * Opens LongVideoActivity for the tapped row of CollectLongFragment's list, passing the video id
 * under the extra "videoId", then records a click analytics event.
 */
package com.obbetia.video.myvideo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.data.Video;
import com.obbetia.video.tvpai.LongVideoActivity;
import com.umeng.analytics.MobclickAgent;

class CollectLongItemClickListener implements AdapterView.OnItemClickListener {
    final CollectLongFragment fragment;

    CollectLongItemClickListener(CollectLongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        try {
            // Any exception from the adapter lookup, the cast or starting the activity is caught
            // and printed, so a failed tap starts nothing and sends no analytics event.
            Video longItem = (Video) this.fragment.adapter.getItem(position);
            Intent intent = new Intent(this.fragment.getContext(), LongVideoActivity.class);
            intent.putExtra("videoId", longItem.videoId);
            this.fragment.startActivity(intent);

            MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_mycollect_list");

        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
