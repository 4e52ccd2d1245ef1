/*
 * Keeps FragmentRank's tab bar in step with its ViewPager: selecting a page marks that tab, and
 * scrolling slides the cursor in proportion to the swipe.
 */
package com.obbetia.video.redpacket;

import android.support.v4.view.ViewPager;

class RankPageChangeListener implements ViewPager.OnPageChangeListener {

    final FragmentRank rank;

    RankPageChangeListener(FragmentRank rank) {
        this.rank = rank;
    }

    @Override
    public void onPageSelected(int page) {
        rank.tabBar.setCurTab(page);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Cursor x is tabWidth × (position + offset); with 200 px tabs, swiping halfway from page
        // 1 to page 2 gives 200 × 1.5 = 300.
        float targetX = rank.tabBar.getTabWidth() * position + rank.tabBar.getTabWidth() * positionOffset;
        rank.tabBar.moveCursor((int) targetX);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
