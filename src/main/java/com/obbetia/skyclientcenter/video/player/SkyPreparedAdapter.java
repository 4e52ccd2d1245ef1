/*
 * Notifies the wrapper's prepared listener when the Obbetia engine finishes asynchronous
 * preparation, passing the wrapper; with no listener set, nothing happens.
 */
package com.obbetia.skyclientcenter.video.player;

import com.obbetia.skyclientcenter.video.ObbetiaMediaPlayer;

class SkyPreparedAdapter implements ObbetiaMediaPlayer.OnPreparedListener {
    final ObbetiaVideoPlayer player;

    SkyPreparedAdapter(ObbetiaVideoPlayer obbetiaVideoPlayer) {
        this.player = obbetiaVideoPlayer;
    }

    @Override
    public void onPrepared(ObbetiaMediaPlayer obbetiaMediaPlayer) {
        if (this.player.onPreparedListener != null) {
            this.player.onPreparedListener.onPrepared(this.player);
        }
    }
}
