/*
 * Keeps the tab bar of CouponsActivity in step with its pager and reloads coupons whenever a page
 * is selected.
 */
package com.obbetia.irredkey.activity.user;

import android.support.v4.view.ViewPager;

import com.obbetia.irredkey.activity.user.fragment.CouponsFragment;

class CouponPageListener implements ViewPager.OnPageChangeListener {

    final CouponsActivity activity;

    CouponPageListener(CouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabsBar.setCurTab(position);
        CouponsFragment activeFragment = activity.pagerAdapter.getFragment(position);
        activeFragment.loadCoupons(activity.tabIds[position], 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
