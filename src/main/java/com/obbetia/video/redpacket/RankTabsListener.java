/*
 * Switches FragmentRank's ViewPager to the clicked tab's index without a smooth-scroll animation;
 * filter clicks are ignored.
 */
package com.obbetia.video.redpacket;

import com.obbetia.video.views.VideoTabsBar;

class RankTabsListener implements VideoTabsBar.TabListener {

    final FragmentRank rank;

    RankTabsListener(FragmentRank rank) {
        this.rank = rank;
    }

    @Override
    public void onTabClick(int index) {
        rank.viewPager.setCurrentItem(index, false);
    }

    @Override
    public void onFilterClick() {

    }
}
