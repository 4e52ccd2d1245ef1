package com.obbetia.video.redpacket;

import android.widget.AbsListView;

class RankScrollListener implements AbsListView.OnScrollListener {

    final RedPacketRankWallFragment fragment;

    RankScrollListener(RedPacketRankWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // check if the bottom position in list view can see this positon. if it can, then load next page's info.
        if (fragment.adapter != null && fragment.listView.getLastVisiblePosition() + 1 == fragment.adapter.getCount()) {
            if (!fragment.loadingMore && fragment.hasMore) {
                fragment.loadingMore = true;
                // E.g. 20 rows with pageSize 10 asks for page 3; 25 rows also gives 3.
                int nextPage = fragment.adapter.getCount() / fragment.pageSize + 1;
                fragment.queryRankList(fragment.classifyId, nextPage, fragment.pageSize);
            }
        }
    }
}
