/*
 * Selects the tapped episode in LongVideoActivity's episode row and relabels the push button with
 * that episode's number; tapping the episode already selected changes nothing.
 */
package com.obbetia.video.tvpai;

import android.view.View;

import com.obbetia.video.data.Video;

/**
 * Picks the episode that the push button sends to the TV.
 */
class EpisodeSelectListener implements EpisodeDataAdapter.OnItemClickListener {
    final LongVideoActivity activity;

    EpisodeSelectListener(LongVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (activity.episodeAdapter.getSelectedPosition() != position) {
            activity.episodeAdapter.setSelectedPosition(position);
            Video video = activity.episodeAdapter.getSelectedVideo();
            // Null when the position lies outside the list; the label then keeps its previous
            // text.
            if (video != null) {
                activity.pushText.setText("推送第" + video.episodes + "集至电视");
            }
        }
    }
}
