/*
 * Logs when a MediaPlayer finishes and forwards the event to whichever listener PlaybackManager
 * last registered, if there is one.
 */
package com.obbetia.irredkey.activity.play;

import android.media.MediaPlayer;
import android.util.Log;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer m) {
        Log.d(PlaybackManager.TAG, "播放完毕");
        if (PlaybackManager.listener != null) {
            PlaybackManager.listener.onPlaybackComplete();
        }
    }
}
