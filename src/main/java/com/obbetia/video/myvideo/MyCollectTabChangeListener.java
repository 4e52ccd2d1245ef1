/*
 * Switches the pager to the clicked tab's page; filter clicks do nothing.
 */
package com.obbetia.video.myvideo;

import com.obbetia.video.views.VideoTabsBar;

class MyCollectTabChangeListener implements VideoTabsBar.TabListener {
    final MyCollectActivity activity;

    MyCollectTabChangeListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(int index) {
        // Passing false jumps straight to the page without a smooth scroll.
        activity.viewPager.setCurrentItem(index, false);
    }

    @Override
    public void onFilterClick() {

    }
}
