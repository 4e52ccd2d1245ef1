/*
 * Logs each buffering update from the player and stores the latest percent in the activity's
 * bufferProgress field, overwriting the previous value.
 */
package com.obbetia.skyclientcenter.video.player;

import android.util.Log;

import com.obbetia.skyclientcenter.video.AbstractVideoPlayer;

class BufferingPercentAdapter implements AbstractVideoPlayer.OnBufferingUpdateListener {
    final SkyPlayerFramgmentActivity activity;

    BufferingPercentAdapter(SkyPlayerFramgmentActivity skyPlayerFramgmentActivity) {
        this.activity = skyPlayerFramgmentActivity;
    }

    @Override
    public void onBufferingUpdate(AbstractVideoPlayer abstractVideoPlayer, int percent) {
        Log.i("mediacallback", "onBufferingUpdate percent = " + percent);
        this.activity.bufferProgress = percent;
    }
}
