/*
 * Forwards MediaPlayer completion to the wrapper's completion listener, with the wrapper as the
 * source, and does nothing when no listener is registered.
 */
package com.obbetia.skyclientcenter.video.player;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final AndroidMediaPlayer player;

    MediaCompletionListener(AndroidMediaPlayer androidMediaPlayer) {
        this.player = androidMediaPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.player.onCompletionListener != null) {
            this.player.onCompletionListener.onCompletion(this.player);
        }
    }
}
