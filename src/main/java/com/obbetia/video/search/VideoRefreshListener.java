/*
 * Handles pull gestures on VideoResultFragment's SpringView. Pull-down sets refreshing and
 * re-requests the fragment's current pageIndex. Pull-up sets loadingMore and requests the next
 * page while hasMore is true, and otherwise calls springView.a() and shows a no-more toast.
 */
package com.obbetia.video.search;

import com.liaoinstan.springview.widget.SpringView;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class VideoRefreshListener implements SpringView.b {
    final VideoResultFragment videoResultFragment;

    VideoRefreshListener(VideoResultFragment videoResultFragment) {
        this.videoResultFragment = videoResultFragment;
    }

    // pull-down refresh
    @Override
    public void a() {
        // VideoSearchCallback reads refreshing and loadingMore on failure to choose a toast over
        // the full-screen failure tip.
        videoResultFragment.refreshing = true;
        videoResultFragment.requestVideos(videoResultFragment.keyword, videoResultFragment.pageIndex, videoResultFragment.pageSize);
    }

    // pull-up load more
    @Override
    public void b() {
        if (videoResultFragment.hasMore) {
            videoResultFragment.loadingMore = true;
            // For example, 30 loaded items with pageSize 10 gives page 3.
            int pageIndex = videoResultFragment.adapter.getCount() / videoResultFragment.pageSize;
            videoResultFragment.requestVideos(videoResultFragment.keyword, pageIndex, videoResultFragment.pageSize);
        } else {
            videoResultFragment.springView.a();
            ToastUtils.showGlobalShort(videoResultFragment.getResources().getString(R.string.pull_no_more_msg));
        }

    }
}
