/*
 * Forwards MediaPlayer info events to the wrapper's info listener and returns its answer. With no
 * listener it returns false, reporting the event as unhandled.
 */
package com.obbetia.skyclientcenter.video.player;

import android.media.MediaPlayer;

class MediaInfoListener implements MediaPlayer.OnInfoListener {
    final AndroidMediaPlayer player;

    MediaInfoListener(AndroidMediaPlayer androidMediaPlayer) {
        this.player = androidMediaPlayer;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if(this.player.onInfoListener != null) {
            return this.player.onInfoListener.onInfo(this.player, what, extra);
        }
        return false;
    }
}
