/*
 * Opens VideoDetailActivity for the tapped row of CollectShortFragment's list, passing both the
 * video id and the Video object as extras, then records a click analytics event.
 */
package com.obbetia.video.myvideo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.video.data.Video;
import com.obbetia.video.player.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

class CollectShortItemClickListener implements AdapterView.OnItemClickListener {
    final CollectShortFragment fragment;

    CollectShortItemClickListener(CollectShortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        try {
            // Any exception from the adapter lookup, the cast or starting the activity is caught
            // and printed, so a failed tap starts nothing and sends no event.
            Video videoItem = (Video) this.fragment.adapter.getItem(position);
            Intent intent = new Intent(this.fragment.getContext(), VideoDetailActivity.class);
            intent.putExtra("videoId", videoItem.videoId);
            intent.putExtra("video", videoItem);
            this.fragment.startActivity(intent);

            MobclickAgent.onEvent(fragment.getContext(), "click_video_mycollect_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
