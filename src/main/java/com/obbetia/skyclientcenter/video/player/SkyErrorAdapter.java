/*
 * Hands every ObbetiaMediaPlayer error, whatever its code, to the wrapper's error listener when
 * one is set.
 */
package com.obbetia.skyclientcenter.video.player;

import com.obbetia.skyclientcenter.video.ObbetiaMediaPlayer;

class SkyErrorAdapter implements ObbetiaMediaPlayer.OnErrorListener {
    final ObbetiaVideoPlayer player;

    SkyErrorAdapter(ObbetiaVideoPlayer obbetiaVideoPlayer) {
        this.player = obbetiaVideoPlayer;
    }

    @Override
    public boolean onError(ObbetiaMediaPlayer obbetiaMediaPlayer, int what, int extra) {
        switch (what) {
            default:
                if (this.player.onErrorListener != null) {
                    this.player.onErrorListener.onError(this.player, what, extra);
                }
                break;
        }
        // True is returned whether or not a listener took the error, the same answer
        // MediaErrorListener gives.
        return true;
    }
}
