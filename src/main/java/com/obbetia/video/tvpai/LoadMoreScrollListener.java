/*
 * Requests the next page of stations once the list is scrolled to its last row.
 */
package com.obbetia.video.tvpai;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final TvStationWallFragment fragment;
    LoadMoreScrollListener(TvStationWallFragment fragment){this.fragment = fragment;}
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // Fires when the last visible position plus one equals the item count, e.g. 20 items with
        // position 19 visible. Because onScroll repeats, isLoadingMore blocks a second request
        // while set, and a false hasMore stops requests.
        if (fragment.stationAdapter != null && fragment.stationListView.getLastVisiblePosition() + 1 == (fragment.stationAdapter.getCount()))
        {
            if (!fragment.isLoadingMore && fragment.hasMore)
            {
                fragment.isLoadingMore = true;
                fragment.requestStations(fragment.classifyId, fragment.pageIndex + 1, fragment.pageSize);
            }
        }
    }
}
