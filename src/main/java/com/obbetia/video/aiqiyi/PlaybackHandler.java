/*
 * Main-looper handler owned by MediaManager. It serves two messages: MSG_PLAY_TIME, a
 * once-per-second tick that logs whether the player is playing, and MSG_REINIT_SDK, which retries
 * SDK initialization.
 */
package com.obbetia.video.aiqiyi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class PlaybackHandler extends Handler {
    final MediaManager manager;

    PlaybackHandler(MediaManager mgr, Looper looper) {
        super(looper);
        manager = mgr;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MediaManager.MSG_PLAY_TIME:
                // Re-sends itself with a 1000 ms delay, so one MSG_PLAY_TIME keeps ticking until
                // StateListener.onCompleted or releasePlayer removes it.
                sendEmptyMessageDelayed(MediaManager.MSG_PLAY_TIME, 1000L);
                Log.d("QYMediaManager", "MSG_PLAY_TIME: isPlaying=" + manager.player.isPlaying());
                break;
            case MediaManager.MSG_REINIT_SDK:
                // Passing false lets InitializedListener.onSuccess start playback once the retry
                // succeeds.
                manager.initSdk(false);
                break;
            default:
            break;
        }
    }
}
