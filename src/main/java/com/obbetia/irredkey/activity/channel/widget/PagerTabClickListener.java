/*
 * Routes a tap on a tab to ViewPager.setCurrentItem with that index. The filter button callbacks
 * are left empty, so those taps do nothing here.
 */
package com.obbetia.irredkey.activity.channel.widget;

import com.obbetia.skyclientcenter.base.widget.SkyTabsBar;

/**
 * 点击切换选项卡
 */
class PagerTabClickListener implements SkyTabsBar.TabOnclickListener {

    final ObbetiaMallViewPager pager;

    PagerTabClickListener(ObbetiaMallViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void clickTab(int index) {
        pager.viewPager.setCurrentItem(index);
    }

    @Override
    public void clickFilterBtn() {
    }

    @Override
    public void clickFilterOkBtn() {
    }


}
