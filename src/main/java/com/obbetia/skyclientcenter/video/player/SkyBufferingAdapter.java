/*
 * Relays buffering percentages from ObbetiaMediaPlayer to the AbstractVideoPlayer buffering
 * listener, with the wrapper as the source. Updates arriving while no listener is set are dropped.
 */
package com.obbetia.skyclientcenter.video.player;

import com.obbetia.skyclientcenter.video.ObbetiaMediaPlayer;

class SkyBufferingAdapter implements ObbetiaMediaPlayer.OnBufferingUpdateListener {
    final ObbetiaVideoPlayer player;

    SkyBufferingAdapter(ObbetiaVideoPlayer obbetiaVideoPlayer) {
        this.player = obbetiaVideoPlayer;
    }

    @Override
    public void onBufferingUpdate(ObbetiaMediaPlayer obbetiaMediaPlayer, int percent) {
        if (this.player.onBufferingUpdateListener != null) {
            this.player.onBufferingUpdateListener.onBufferingUpdate(this.player, percent);
        }
    }
}
