/*
 * Passes every MediaPlayer error code pair to the wrapper's error listener, if one is set.
 */
package com.obbetia.skyclientcenter.video.player;

import android.media.MediaPlayer;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final AndroidMediaPlayer player;

    MediaErrorListener(AndroidMediaPlayer androidMediaPlayer) {
        this.player = androidMediaPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch(what) {
            default:
                if (this.player.onErrorListener != null) {
                    this.player.onErrorListener.onError(this.player, what, extra);
                }
                break;
        }
        // Returning true marks the error as handled, so MediaPlayer does not also fire its
        // completion callback, even when no listener was set.
        return true;
    }
}
