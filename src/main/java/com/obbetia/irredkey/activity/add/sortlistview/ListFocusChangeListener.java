/*
 * Switches the list screen into search mode while the search field has focus. The title and side
 * index bar are hidden and searchFocused is set; they come back when focus leaves.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

import android.view.View;

class ListFocusChangeListener implements View.OnFocusChangeListener {
    final AllListActivity activity;

    ListFocusChangeListener(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.activity.searchBar.searchEditText.onFocusChange(v, hasFocus);
        if (hasFocus) {
            this.activity.titleLayout.setVisibility(View.GONE);
            this.activity.sideBar.setVisibility(View.GONE);
            // ListScrollListener reads this flag to decide whether the back-to-top button may
            // show.
            this.activity.searchFocused = true;
        } else {
            this.activity.sideBar.setVisibility(View.VISIBLE);
            this.activity.titleLayout.setVisibility(View.VISIBLE);
            this.activity.searchFocused = false;
        }
    }
}
