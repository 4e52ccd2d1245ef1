/*
 * Handles taps on rows of the local audio list by sharing one MediaPlayer held by the fragment. A
 * tap on the row already loaded toggles pause and resume; a tap on any other row resets the
 * player, loads that row's URL and prepares it asynchronously. Playback then starts in
 * AudioPreparedListener. Message 0 on the fragment's progress handler drives progress updates: it
 * is sent on each start and removed on pause.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;

class AudioItemClickListener implements  AdapterView.OnItemClickListener {
    final LocalAudioFragment fragment;
    AudioItemClickListener(LocalAudioFragment f){fragment = f;}
    /**
     * True from prepareAsync until the prepared callback fires, so repeat taps on the same row are
     * ignored while the source is still loading.
     */
    private boolean preparing;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(fragment.playingIndex == position){
            // MediaPlayer does not allow start or pause while it is preparing, so the toggle is
            // skipped until the source is ready.
            if(preparing)
                return;
            if(fragment.mediaPlayer.isPlaying()){
                fragment.mediaPlayer.pause();
                fragment.resetPlayLayout();
                if(fragment.progressHandler.hasMessages(0))
                    fragment.progressHandler.removeMessages(0);
            } else {
                fragment.mediaPlayer.start();
                fragment.bindPlayLayout(view);
                fragment.progressHandler.sendEmptyMessage(0);
            }
        }else {
            fragment.resetPlayLayout();

            // reset returns the player to its idle state, which setDataSource requires after an
            // earlier item has been loaded or played.
            fragment.mediaPlayer.reset();
            try {
                fragment.mediaPlayer.setDataSource(fragment.audioAdapter.getAudioData(position).getUrl());
                preparing = true;
                fragment.mediaPlayer.prepareAsync();
                final MediaPlayer.OnPreparedListener prepared = new AudioPreparedListener(this,view);
                // Wraps the shared prepared logic so the preparing flag is cleared before playback
                // starts.
                fragment.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        preparing = false;
                        prepared.onPrepared(mp);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // A rejected source leaves no item marked as playing, so the next tap on this row
                // loads it again instead of toggling.
                fragment.playingIndex = AdapterView.INVALID_POSITION;
                return;
            }
        }
        // This is recorded only when the audio source was accepted.
        fragment.playingIndex = position;
    }
}
