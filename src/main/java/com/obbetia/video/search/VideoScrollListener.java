/*
 * Starts loading the next video result page when the last adapter row becomes visible. It is
 * guarded by the loadingMore flag, which VideoRefreshListener's pull-up also sets and
 * VideoSearchCallback clears on failure.
 */
package com.obbetia.video.search;

import android.widget.AbsListView;

class VideoScrollListener implements AbsListView.OnScrollListener {
    final VideoResultFragment videoResultFragment;

    VideoScrollListener(VideoResultFragment videoResultFragment) {
        this.videoResultFragment = videoResultFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (videoResultFragment.adapter != null) {
            // onScroll fires often, so loadingMore is set before the request to keep one request
            // per page. For example, 20 rows with position 19 visible asks for page 20 divided by
            // pageSize.
            if (videoResultFragment.listView.getLastVisiblePosition() + 1 == videoResultFragment.adapter.getCount() && !videoResultFragment.loadingMore) {
                if (videoResultFragment.hasMore) {
                    videoResultFragment.loadingMore = true;
                    int pageIndex = videoResultFragment.adapter.getCount() / videoResultFragment.pageSize;
                    videoResultFragment.requestVideos(videoResultFragment.keyword, pageIndex, videoResultFragment.pageSize);
                }

            }
        }

    }
}
