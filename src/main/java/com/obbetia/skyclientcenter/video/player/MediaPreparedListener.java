/*
 * Tells the wrapper's prepared listener that asynchronous preparation has finished, passing the
 * wrapper; nothing happens if no listener is set.
 */
package com.obbetia.skyclientcenter.video.player;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final AndroidMediaPlayer player;

    MediaPreparedListener(AndroidMediaPlayer androidMediaPlayer) {
        this.player = androidMediaPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (this.player.onPreparedListener != null) {
            this.player.onPreparedListener.onPrepared(this.player);
        }
    }
}
