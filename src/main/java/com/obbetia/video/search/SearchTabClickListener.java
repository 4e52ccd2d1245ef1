/*
 * Turns a tap on a SkyTabsBar tab into a page change on SearchResultFragment's viewPager. The
 * filter button callbacks are left empty.
 */
package com.obbetia.video.search;

import com.obbetia.skyclientcenter.base.widget.SkyTabsBar;

class SearchTabClickListener implements SkyTabsBar.TabOnclickListener {
    final SearchResultFragment searchResultFragment;

    SearchTabClickListener(SearchResultFragment searchResultFragment) {
        this.searchResultFragment = searchResultFragment;
    }

    @Override
    public void clickTab(int position) {
        // The tab index is used directly as the page index.
        searchResultFragment.viewPager.setCurrentItem(position);
    }

    @Override
    public void clickFilterBtn() {

    }

    @Override
    public void clickFilterOkBtn() {

    }
}
