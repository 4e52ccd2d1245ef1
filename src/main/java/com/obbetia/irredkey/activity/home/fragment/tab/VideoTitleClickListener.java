/*
 * Moves the video pager to the title index fixed when this listener was built for its title view.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.view.View;

class VideoTitleClickListener implements View.OnClickListener {

    VideoTitleClickListener(VideoTitleAdapter videoTitleAdapter, int position){
        this.videoTitleAdapter = videoTitleAdapter;
        this.position = position;
    }

    final VideoTitleAdapter videoTitleAdapter;
    final int position;

    @Override
    public void onClick(View v) {
        // Reaches the pager through the adapter's fragment and switches pages with no animation.
        videoTitleAdapter.fragmentVideo.viewPager.setCurrentItem(position, false);
    }
}
