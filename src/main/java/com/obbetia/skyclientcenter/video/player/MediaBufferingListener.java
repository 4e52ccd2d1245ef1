/*
 * Relays MediaPlayer buffering percentages to the AbstractVideoPlayer buffering listener, passing
 * the wrapper instead of the raw MediaPlayer. An update is dropped when no listener is set.
 */
package com.obbetia.skyclientcenter.video.player;

import android.media.MediaPlayer;

class MediaBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final AndroidMediaPlayer player;

    MediaBufferingListener(AndroidMediaPlayer androidMediaPlayer) {
        this.player = androidMediaPlayer;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (this.player.onBufferingUpdateListener != null) {
            this.player.onBufferingUpdateListener.onBufferingUpdate(this.player, percent);
        }
    }
}
