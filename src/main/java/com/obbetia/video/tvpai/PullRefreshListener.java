/*
 * Handles the station list's pull gestures. a() reloads from page 0 with isRefreshing set, and b()
 * requests page pageIndex + 1 only while hasMore holds.
 */
package com.obbetia.video.tvpai;

import com.liaoinstan.springview.widget.SpringView;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class PullRefreshListener implements SpringView.b {

    final TvStationWallFragment fragment;
    PullRefreshListener(TvStationWallFragment fragment){ this.fragment = fragment; }
    @Override
    public void a() {
        fragment.isRefreshing = true;
        // pageIndex is reset before the request, so a refresh always asks for page 0.
        fragment.pageIndex = 0;
        fragment.requestStations(fragment.classifyId, fragment.pageIndex, fragment.pageSize);
    }

    @Override
    public void b() {
        if (fragment.hasMore)
        {
            fragment.isLoadingMore = true;
            fragment.requestStations(fragment.classifyId, fragment.pageIndex + 1, fragment.pageSize);
        }
        else
        {
            // With no further page no request is made; springView.a() is called and the no-more
            // message is toasted.
            fragment.springView.a();
            ToastUtils.showGlobalShort(fragment.getResources().getString(R.string.pull_no_more_msg));
        }
    }
}
