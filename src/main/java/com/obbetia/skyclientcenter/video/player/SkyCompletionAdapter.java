/*
 * Logs the engine's completion event and forwards it to the wrapper's completion listener, passing
 * the wrapper rather than the engine. Without a listener, only the log line remains.
 */
package com.obbetia.skyclientcenter.video.player;

import android.util.Log;

import com.obbetia.skyclientcenter.video.ObbetiaMediaPlayer;

class SkyCompletionAdapter implements ObbetiaMediaPlayer.OnCompletionListener {
    final ObbetiaVideoPlayer player;

    SkyCompletionAdapter(ObbetiaVideoPlayer obbetiaVideoPlayer) {
        this.player = obbetiaVideoPlayer;
    }

    @Override
    public void onCompletion(ObbetiaMediaPlayer obbetiaMediaPlayer) {
        Log.i("", "MediaPlayer onCompletion ");
        if (this.player.onCompletionListener != null) {
            this.player.onCompletionListener.onCompletion(this.player);
        }
    }
}
