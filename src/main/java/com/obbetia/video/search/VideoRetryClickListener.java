/*
 * Retry tap for VideoResultFragment: it switches tipsView to loading and requests the current
 * pageIndex again with the same keyword and pageSize. It sets neither refreshing nor loadingMore,
 * so a repeated failure shows the full-screen tip again.
 */
package com.obbetia.video.search;

import android.view.View;
import com.obbetia.irredkey.activity.views.LoadTipsView;

class VideoRetryClickListener implements View.OnClickListener {
    final VideoResultFragment videoResultFragment;

    VideoRetryClickListener(VideoResultFragment videoResultFragment) {
        this.videoResultFragment = videoResultFragment;
    }

    @Override
    public void onClick(View v) {
        videoResultFragment.tipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        videoResultFragment.requestVideos(videoResultFragment.keyword, videoResultFragment.pageIndex,
                videoResultFragment.pageSize);
    }
}
