/*
 * Sets up the detail activity's player from the first non-null video the fragment delivers,
 * loading the poster as the thumbnail with Picasso.
 */
package com.obbetia.video.player;

import com.obbetia.video.aiqiyi.QYVideoPlayerStandard;
import com.obbetia.video.data.Video;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

class VideoLoadCallback implements DetailListFragment.VideoCallback {
    final VideoDetailActivity activity;

    VideoLoadCallback(VideoDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onVideoSelected(Video video) {
        // While the activity already holds a video, calls are ignored.
        if (activity.video == null && video != null) {
            activity.video = video;
            activity.player = (QYVideoPlayerStandard) activity.findViewById(R.id.qy_video);
            activity.player.setUp(activity.video.videoUrl, 0, activity.video.videoName);
            Picasso.with(activity).load(activity.video.videoPoster).into(activity.player.thumbImageView);
            // A play requested before the video arrived is started now, and the flag is cleared so
            // it fires once.
            if (activity.pendingPlay) {
                activity.pendingPlay = false;
                activity.player.startPlay();
            }
            activity.onVideoReady(activity.videoId);
        }
    }
}
