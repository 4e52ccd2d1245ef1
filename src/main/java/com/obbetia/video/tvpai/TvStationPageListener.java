/*
 * Keeps FragmentTVStation's tab bar in step with its ViewPager: a selected page becomes the
 * current tab, and scrolling moves the cursor continuously.
 */
package com.obbetia.video.tvpai;

import android.support.v4.view.ViewPager;

class TvStationPageListener implements ViewPager.OnPageChangeListener {
    final FragmentTVStation fragment;
    TvStationPageListener(FragmentTVStation fragment){this.fragment = fragment;}
    @Override
    public void onPageSelected(int i) {
        fragment.tabBar.setCurTab(i);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Tab width times page plus the partial offset, e.g. width 120, page 1 and offset 0.5 give
        // 180.
        float x = fragment.tabBar.getTabWidth() * i + (fragment.tabBar.getTabWidth() * v); //根据滚动位移换算光标应该移动的位置
        fragment.tabBar.moveCursor((int)x);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
