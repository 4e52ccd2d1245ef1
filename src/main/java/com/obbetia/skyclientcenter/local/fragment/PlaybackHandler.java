/*
 * Handler that keeps playback progress moving. Each message schedules a PlaybackProgressTask 100
 * ms later. That task sends message 0 back while the player is playing, so the pair polls every
 * 100 ms until playback stops.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.os.Handler;
import android.os.Message;

class PlaybackHandler extends Handler {

    final LocalAudioFragment audioFragment;

    PlaybackHandler(LocalAudioFragment fragment) {
        this.audioFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message content is ignored; every message schedules one more check.
        audioFragment.progressHandler.postDelayed(new PlaybackProgressTask(this), 100L);
    }
}
