/*
 * Opens VideoDetailActivity for a tapped video search result and records a click event. The item
 * is looked up by click position in VideoResultFragment's searchData and copied into a Video
 * object, including video_url. That Video is passed as the video extra, with its videoId as a
 * separate extra.
 */
package com.obbetia.video.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.video.data.Video;
import com.obbetia.video.data.VideoSearchResultItem;
import com.obbetia.video.player.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoResultFragment videoResultFragment;

    VideoItemClickListener(VideoResultFragment videoResultFragment) {
        this.videoResultFragment = videoResultFragment;
    }

    /**
     * Any other exception, such as a bad position, is caught and printed,
     * so the click then does nothing. A missing or non-numeric play_length only leaves videoLenth unset.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        try {
            // searchData is whatever VideoSearchCallback parsed last.
            VideoSearchResultItem item = videoResultFragment.searchData.data.get(position);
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
            video.videoUrl = item.video_url;
            // Only reserve_state 1 maps to true; 0 or any other value gives false.
            video.reserveState = item.reserve_state == 1;
            Intent intent = new Intent(videoResultFragment.getActivity(), VideoDetailActivity.class);
            intent.putExtra("videoId", video.videoId);
            // Passing the Video object as an extra requires it to be Serializable or Parcelable.
            intent.putExtra("video", video);
            videoResultFragment.startActivity(intent);
            // Sent only after startActivity returns without throwing.
            MobclickAgent.onEvent(videoResultFragment.getContext(), "click_video_search_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
