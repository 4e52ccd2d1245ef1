/*
 * Keeps the mall tab bar in step with the ViewPager: moves the cursor during swipes and loads data
 * for the page that becomes selected.
 */
package com.obbetia.irredkey.activity;

import android.support.v4.view.ViewPager;

class MallPageChangeListener implements ViewPager.OnPageChangeListener {
    final ObbetiaMallListActivity activity;

    MallPageChangeListener(ObbetiaMallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // The cursor x is tabWidth × (position + offset); with a tab width of 200, position 1 and
        // offset 0.25, x = 250.
        float w = activity.tabsBar.getTabWidth() * position
                + activity.tabsBar.getTabWidth() * positionOffset;
        activity.tabsBar.moveCursorX((int) w);
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabsBar.setCurTab(position);
        // tabIds must have an entry for every page index; each page loads with its tab id and 0 as
        // the second argument.
        activity.pagerAdapter.getFragment(position).loadData(activity.tabIds[position], 0);
    }
}
