/*
 * Selects the tab whose index is stored as an Integer tag on the clicked view, using tab 0 when
 * the tag is null. It then passes the same index to notifyTabSelected.
 */
package com.obbetia.video.views;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final VideoTabsBar tabsBar;

    TabClickListener(VideoTabsBar tabsBar) {
        this.tabsBar = tabsBar;
    }

    @Override
    public void onClick(View v) {
        Integer index = (Integer) v.getTag();
        index = index != null ? index : 0;
        tabsBar.setCurTab(index);
        tabsBar.notifyTabSelected(index);
    }
};
