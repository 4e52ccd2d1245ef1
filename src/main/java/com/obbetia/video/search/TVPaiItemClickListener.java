/*
 * Opens LongVideoActivity for a tapped TVPai search result and records a click event. The item is
 * looked up by click position in tvPaiResultFragment's searchData and copied into a Video object.
 * Only the videoId from that object goes into the Intent.
 */
package com.obbetia.video.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.data.Video;
import com.obbetia.video.data.VideoSearchResultItem;
import com.obbetia.video.tvpai.LongVideoActivity;
import com.umeng.analytics.MobclickAgent;

class TVPaiItemClickListener implements AdapterView.OnItemClickListener {
    final TVPaiResultFragment tvPaiResultFragment;

    TVPaiItemClickListener(TVPaiResultFragment tvPaiResultFragment) {
        this.tvPaiResultFragment = tvPaiResultFragment;
    }

    /**
     * Any other exception, such as a bad position, is caught and printed,
     * so the click then does nothing. A missing or non-numeric play_length only leaves videoLenth unset.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        try {
            // searchData holds whatever TVPaiSearchCallback last parsed.
            VideoSearchResultItem item = tvPaiResultFragment.searchData.data.get(position);
            Video video = new Video();
            video.videoId = item.video_id;
            video.videoName = item.title;
            video.videoPoster = item.video_poster;
            video.playTimes = item.play_count;
            try {
                video.videoLenth = Integer.parseInt(item.play_length);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            video.episodesNowUpdate = item.episodes_now_update;
            // reserve_state is an int, and only the value 1 counts as reserved.
            video.reserveState = item.reserve_state == 1;
            Intent intent = new Intent(tvPaiResultFragment.getContext(), LongVideoActivity.class);
            intent.putExtra("videoId", video.videoId);
            tvPaiResultFragment.startActivity(intent);

            // Uses the application context rather than the fragment's, and is reached only if
            // startActivity did not throw.
            MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_tvpai_reserve");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
