/*
 * Keeps SkyVODMainActivity in step with the pager. On each page selection it records the position,
 * copies it into filter group 0, loads the page if it is empty and moves the tab highlight. While
 * the pager scrolls, it slides the tab cursor.
 */
package com.obbetia.skyclientcenter.home;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;

import com.obbetia.skyclientcenter.home.bean.IVODData;

class VodPageChangeListener implements ViewPager.OnPageChangeListener {

    final SkyVODMainActivity activity;
    private int previousPosition, currentPosition;

    {
        previousPosition = currentPosition = 0;
    }

    VodPageChangeListener(SkyVODMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        previousPosition = currentPosition;
        currentPosition = position;
        activity.selectedTabPosition = position;
        // Group 0's option index equals the page index, because the pages are built from group 0's
        // options.
        activity.selectedFilterIndexes[0] = activity.selectedTabPosition;
        activity.pagerAdapter.getOrCreateFragment(position).requestDataIfEmpty();
        // When the change comes from applyFilters, the previous page is left alone. Otherwise, a
        // previous page still holding filtered results has its search cleared and reloaded, and
        // every filter choice is reset.
        if (activity.applyingFilter) {
            activity.tabsBar.setCurTab(position);
        } else {
            // Skips the previous position when the adapter no longer has that many pages.
            if (activity.pagerAdapter.getCount() > previousPosition) {
                IVODData fragment = activity.pagerAdapter.getOrCreateFragment(previousPosition);
                if (fragment != null && fragment.hasSearchData()) {
                    activity.resetSelectedIndexes();
                    fragment.clearSearchDataAndRequest();
                }
            }
            activity.tabsBar.setCurTab(position);
        }
    }

    @TargetApi(11)
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: a tab width of 120 px at position 1 with offset 0.5 puts the cursor at x 180.
        float cursorX = activity.tabsBar.getTabWidth() * position
                + activity.tabsBar.getTabWidth() * positionOffset;
        activity.tabsBar.moveCursorX((int) cursorX);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
