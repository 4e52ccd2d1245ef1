/*
 * Turns a tab click in CouponsActivity into a pager page change, after which the pager's page
 * listener updates the tab bar and loads data. The filter callbacks do nothing.
 */
package com.obbetia.irredkey.activity.user;

import com.obbetia.skyclientcenter.base.widget.SkyTabsBar;

class CouponTabListener implements SkyTabsBar.TabOnclickListener {

    final CouponsActivity activity;

    CouponTabListener(CouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickTab(int position) {
        activity.pager.setCurrentItem(position);
    }

    @Override
    public void clickFilterBtn() {

    }

    @Override
    public void clickFilterOkBtn() {

    }
}
