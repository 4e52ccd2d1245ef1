/*
 * Runs once the asynchronously prepared audio is ready. It starts playback, binds the play
 * controls to the row view captured at tap time and starts progress updates with message 0.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.media.MediaPlayer;
import android.view.View;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioItemClickListener listener;
    final View view;
    AudioPreparedListener(AudioItemClickListener l, View v){listener = l;view = v;}

    @Override
    public void onPrepared(MediaPlayer mp) {
        listener.fragment.mediaPlayer.start();
        listener.fragment.bindPlayLayout(view);
        listener.fragment.progressHandler.sendEmptyMessage(0);
    }
}
