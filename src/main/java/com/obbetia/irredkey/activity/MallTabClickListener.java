/*
 * Routes a mall tab tap to the ViewPager; the filter callbacks have empty bodies.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.skyclientcenter.base.widget.SkyTabsBar;

class MallTabClickListener implements SkyTabsBar.TabOnclickListener {
    final ObbetiaMallListActivity activity;

    MallTabClickListener(ObbetiaMallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickTab(int tabIndex) {
        // Changing the pager item fires the pager's page-change callbacks, so a registered
        // MallPageChangeListener moves the cursor and loads data.
        activity.pager.setCurrentItem(tabIndex);
    }

    @Override
    public void clickFilterBtn() {

    }

    @Override
    public void clickFilterOkBtn() {

    }
}
