/*
 * Page listener for the video pager whose three callbacks are all empty, so registering it changes
 * nothing when pages scroll or are selected.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.support.v4.view.ViewPager;

class VideoPageListener implements ViewPager.OnPageChangeListener {

    VideoPageListener(FragmentVideo fragmentVideo){
        this.fragmentVideo = fragmentVideo;
    }

    final FragmentVideo fragmentVideo;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
