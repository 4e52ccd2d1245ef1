/*
 * Keeps the tab bar's cursor and its current tab in step with the pager.
 */
package com.obbetia.video.myvideo;

import android.support.v4.view.ViewPager;

class MyCollectPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyCollectActivity activity;

    MyCollectPageChangeListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The cursor offset in pixels is tabWidth × (position + positionOffset); with a tab width
        // of 200, position 1 and offset 0.5 it is 300, truncated by the int cast.
        float x = activity.tabsBar.getTabWidth() * position + activity.tabsBar.getTabWidth() * positionOffset;
        activity.tabsBar.moveCursor((int) x);
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabsBar.setCurTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
