/*
 * Runs when the player reports that preparation is done. It starts playback, updates the screen
 * mode and starts the activity's worker thread. After 400 ms it posts SeekOnPreparedRunnable on
 * the activity handler to apply any pending or saved position.
 */
package com.obbetia.skyclientcenter.video.player;

import com.obbetia.skyclientcenter.video.AbstractVideoPlayer;

class PlaybackEndHandler implements AbstractVideoPlayer.OnPreparedListener {
    final SkyPlayerFramgmentActivity activity;

    PlaybackEndHandler(SkyPlayerFramgmentActivity skyPlayerFramgmentActivity) {
        this.activity = skyPlayerFramgmentActivity;
    }

    @Override
    public void onPrepared(AbstractVideoPlayer abstractVideoPlayer) {
        this.activity.playerCore.start();
        this.activity.updateScreenMode();
        this.activity.startWorkerThread();
        this.activity.handler.postDelayed(new SeekOnPreparedRunnable(this), 400L);
    }
}
