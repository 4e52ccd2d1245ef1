/*
 * Handles the filter panel's done button. It always hides the panel and applies the filters only
 * when at least one page category exists.
 */
package com.obbetia.skyclientcenter.home;

import android.view.View;

import com.zcl.zredkey.R;

class SortDoneClickListener implements View.OnClickListener {

    final SkyVODMainActivity activity;

    SortDoneClickListener(SkyVODMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSortDone:
                activity.hideSortPanel();
                // With no categories, the adapter has no page for applyFilters to look up.
                if (activity.filterCategories.size() != 0) {
                    activity.applyFilters();
                }
                break;
        }
    }

}
