package com.obbetia.irredkey.activity.home.fragment.tab;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.search.SearchActivity;
import com.umeng.analytics.MobclickAgent;

class VideoSearchClickListener implements View.OnClickListener{

    VideoSearchClickListener(FragmentVideo video){
        this.video = video;
    }

    final FragmentVideo video;

    @Override
    public void onClick(View view) {
        // Opens search from the hosting activity, then records the search click event. The
        // fragment must be attached for both calls.
        Intent intent = new Intent(video.getActivity(), SearchActivity.class);
        video.getActivity().startActivity(intent);
        MobclickAgent.onEvent(video.getContext(), "click_video_home_search");
    }
}
