/*
 * Keeps the task's scrolling flag in step with the list: any non-idle state, touch scrolling or
 * fling, sets it and the idle state clears it; onScroll does nothing.
 */
package com.obbetia.skyclientcenter.local.video;

import android.widget.AbsListView;

class VideoScrollListener implements AbsListView.OnScrollListener {
    final VideoListTask loader;

    VideoScrollListener(VideoListTask voideLoader) {
        this.loader = voideLoader;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            loader.scrolling = false;
        } else {
            loader.scrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
