/*
 * Moves the adapter's selection to the clicked episode, then passes the newly selected video and
 * its position to the detail view's itemSelectedListener, if one is set.
 */
package com.obbetia.video.tvpai.detail;

import android.view.View;

import com.obbetia.video.data.Video;
import com.obbetia.video.tvpai.EpisodeDataAdapter;

class EpisodeSelectListener implements EpisodeDataAdapter.OnItemClickListener {
    final LongVideoDetailView detail;

    EpisodeSelectListener(LongVideoDetailView detail) {
        this.detail = detail;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicking the episode that is already selected does nothing, so the listener is never
        // notified twice for the same item.
        if (detail.episodeAdapter.getSelectedPosition() != position) {
            detail.episodeAdapter.setSelectedPosition(position);

            Video video = detail.episodeAdapter.getSelectedVideo();
            if (detail.itemSelectedListener != null) {
                detail.itemSelectedListener.onItemSelected(video, position);
            }
        }
    }
}
