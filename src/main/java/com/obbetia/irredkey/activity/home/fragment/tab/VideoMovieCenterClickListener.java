/*
 * Opens the movie center screen from the video fragment's host activity and records a click event
 * for it.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.myvideo.MyMovieCenterActivity;
import com.umeng.analytics.MobclickAgent;

class VideoMovieCenterClickListener implements View.OnClickListener{

    VideoMovieCenterClickListener(FragmentVideo video){
        this.video = video;
    }

    final FragmentVideo video;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(video.getActivity(), MyMovieCenterActivity.class);
        video.getActivity().startActivity(intent);
        // The event is sent after the activity has been started.
        MobclickAgent.onEvent(video.getContext(), "click_video_home_records");
    }
}
