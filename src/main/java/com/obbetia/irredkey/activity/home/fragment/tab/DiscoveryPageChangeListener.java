/*
 * Forwards each ViewPager page selection to FragmentDiscovery.selectTab, so the tab row follows
 * both swipes and programmatic page changes. Scroll progress and scroll state callbacks are
 * ignored.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.support.v4.view.ViewPager;

class DiscoveryPageChangeListener implements ViewPager.OnPageChangeListener {
    final FragmentDiscovery fragment;

    DiscoveryPageChangeListener(FragmentDiscovery fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
