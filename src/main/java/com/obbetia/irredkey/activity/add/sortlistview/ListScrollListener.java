/*
 * Watches the brand list's scrolling. A finger drag hides the keyboard while the search field is
 * visible. The back-to-top button shows only while search is focused and the list is past its
 * first row.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final AllListActivity activity;

    ListScrollListener(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState
                && this.activity.searchBar.searchEditText != null
                && this.activity.searchBar.searchEditText.getVisibility() == View.VISIBLE) {
            this.activity.hideKeyboard();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Example: firstVisibleItem 3 with search focused shows the button; row 0 at the top, or
        // no search focus, hides it.
        if (firstVisibleItem > 0 && this.activity.searchFocused) {
            this.activity.backTopButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.backTopButton.setVisibility(View.GONE);
        }
    }
}
