/*
 * Routes SkyTabsBar events to SkyVODMainActivity. A tab tap changes the page and resets every
 * filter choice, the filter button opens the panel, and the panel's OK button hides it and applies
 * the filters.
 */
package com.obbetia.skyclientcenter.home;

import com.obbetia.skyclientcenter.base.widget.SkyTabsBar;

class FilterTabClickListener implements SkyTabsBar.TabOnclickListener {

    final SkyVODMainActivity activity;

    FilterTabClickListener(SkyVODMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickTab(int position) {
        activity.viewPager.setCurrentItem(position);
        activity.resetSelectedIndexes();
    }

    @Override
    public void clickFilterBtn() {
        // Seeds group 0 with the current tab, so the panel opens with that tab's option already
        // checked.
        activity.selectedFilterIndexes[0] = activity.selectedTabPosition;
        activity.showSortPanel();
    }

    @Override
    public void clickFilterOkBtn() {
        activity.hideSortPanel();
        activity.applyFilters();
    }

}
