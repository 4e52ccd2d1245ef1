/*
 * Maps tab-bar clicks in FragmentVOD to the ViewPager page of the same index without animation;
 * filter clicks are ignored.
 */
package com.obbetia.video.tvpai;

import com.obbetia.video.views.VideoTabsBar;

class VodTabsListener implements VideoTabsBar.TabListener {
    final FragmentVOD fragment;
    VodTabsListener(FragmentVOD fragment){this.fragment = fragment;}
    @Override
    public void onTabClick(int position) {
        fragment.viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onFilterClick() {

    }
}
