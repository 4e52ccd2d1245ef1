/*
 * Posted after preparation to restore the playback position, but only when the media model exists
 * and the activity's shouldSavePlayback allows it.
 */
package com.obbetia.skyclientcenter.video.player;

import android.util.Log;

class SeekOnPreparedRunnable implements Runnable {

    final PlaybackEndHandler preparedHandler;

    SeekOnPreparedRunnable(PlaybackEndHandler playbackEndHandler) {
        this.preparedHandler = playbackEndHandler;
    }

    @Override
    public void run() {
        if (this.preparedHandler.activity.mediaModel != null && this.preparedHandler.activity.shouldSavePlayback()) {
            // The value from getEpisodeNumber is treated as a position in milliseconds, since it
            // may be passed to seekTo.
            int savedPosition = this.preparedHandler.activity.mediaModel.getEpisodeNumber(this.preparedHandler.activity.getApplicationContext());
            // seek to the later of the pending and the saved position
            this.preparedHandler.activity.seekPosition = this.preparedHandler.activity.seekPosition > savedPosition ? this.preparedHandler.activity.seekPosition : savedPosition;
            // With a pending 5000 and a stored 3000 the player seeks to 5000; when both are 0 no
            // seek is made.
            if (this.preparedHandler.activity.seekPosition > 0) {
                Log.i("rowan", "onPrepared trace to ");
                this.preparedHandler.activity.playerCore.seekTo(this.preparedHandler.activity.seekPosition);
            }
            // Cleared afterwards so that a later preparation does not reuse the same pending
            // position.
            this.preparedHandler.activity.seekPosition = 0;
        }
    }

}
