/*
 * Turns scroll-state events from the cover list and the image grid into the idle flags that
 * scrollToSelected reads. It also freezes the image adapter's layout on the first touch-scroll of
 * the grid. That freeze happens once until showImages clears the scrolling flag again.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.widget.AbsListView;

class AlbumScrollListener implements AbsListView.OnScrollListener {

    final LocalAlbumFragment albumFragment;

    AlbumScrollListener(LocalAlbumFragment fragment) {
        this.albumFragment = fragment;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view == albumFragment.albumListView) {
            if (scrollState == SCROLL_STATE_IDLE) {
                albumFragment.albumListIdle = true;
            } else {
                albumFragment.albumListIdle = false;
            }
        } else if (view == albumFragment.imageGrid) {
            // Only the first drag after the grid opens freezes the layout; later drags just update
            // gridIdle.
            if (!albumFragment.scrolling && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                albumFragment.scrolling = true;
                albumFragment.imagesAdapter.freezeLayout();
                albumFragment.gridIdle = false;
            } else if (scrollState == SCROLL_STATE_IDLE) {
                albumFragment.gridIdle = true;
            } else {
                albumFragment.gridIdle = false;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
