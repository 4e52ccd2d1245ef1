/*
 * Keeps the tabs bar in step with the pager. The cursor follows the swipe offset, and each newly
 * selected page marks its tab and asks that page's fragment for data with requestData.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.support.v4.view.ViewPager;

/**
 * 选项卡滑动到新选项卡
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final ObbetiaMallViewPager pager;

    PagerPageChangeListener(ObbetiaMallViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // For example, a tab width of 200, position 1 and offset 0.5 put the cursor at x 300.
        float cursorX = pager.tabsBar.getTabWidth() * position + pager.tabsBar.getTabWidth() * positionOffset;
        pager.tabsBar.moveCursorX((int) cursorX);
    }

    @Override
    public void onPageSelected(int position) {
        pager.tabsBar.setCurTab(position);
        pager.sectionsAdapter.getFragment(position).requestData(pager.tabItems.get(position).title_id, 0);
    }
}
