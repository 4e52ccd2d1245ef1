/*
 * Responds to audio focus changes. A permanent loss releases all playback through
 * PlaybackController, while a transient loss only pauses the shared MediaManager player if it is
 * playing. Other focus changes are ignored.
 */
package com.obbetia.video.aiqiyi;

import android.media.AudioManager;
import android.util.Log;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                PlaybackController.releaseAll();
                Log.d("JieCaoVideoPlayer", "AUDIOFOCUS_LOSS [" + this.hashCode() + "]");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                try {
                    // Checks for null so a lost focus before any player exists does nothing. The
                    // isPlaying check skips players that are already paused.
                    if (MediaManager.getInstance().player != null && MediaManager.getInstance().player.isPlaying()) {
                        MediaManager.getInstance().player.pause();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                Log.d("JieCaoVideoPlayer", "AUDIOFOCUS_LOSS_TRANSIENT [" + this.hashCode() + "]");
                break;
            default:
                break;
        }
    }

}
