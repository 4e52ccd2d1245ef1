/*
 * Keeps SearchResultFragment's tab bar in step with its ViewPager. Page selection updates the
 * current tab, pendingTab and the pager adapter, and scrolling slides the tab cursor.
 */
package com.obbetia.video.search;

import android.support.v4.view.ViewPager;

class SearchTabPageListener implements ViewPager.OnPageChangeListener {
    final SearchResultFragment searchResultFragment;

    SearchTabPageListener(SearchResultFragment searchResultFragment) {
        this.searchResultFragment = searchResultFragment;
    }

    @Override
    public void onPageSelected(int position) {
        searchResultFragment.tabBar.setCurTab(position);
        // pendingTab takes only two values: 0 for the first page and 1 for any later one.
        if (0 == position) {
            searchResultFragment.pendingTab = 0;
        } else {
            searchResultFragment.pendingTab = 1;
        }

        searchResultFragment.pagerAdapter.selectPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Cursor x is the tab width times the fractional page position; for example, width 200,
        // position 1 and offset 0.5 give 300.
        float movePosition = searchResultFragment.tabBar.getTabWidth() * position + searchResultFragment.tabBar.getTabWidth() * positionOffset;
        searchResultFragment.tabBar.moveCursorX((int) movePosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
