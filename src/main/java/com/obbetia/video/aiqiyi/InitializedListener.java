/*
 * Handles the result of the PlayerSdk initialization started by MediaManager.initSdk. On success
 * it sets the shared sdkInitialized flag and may start playback. On failure it may schedule
 * MSG_REINIT_SDK on the manager's main handler, and PlaybackHandler answers that message by
 * calling initSdk(false) again.
 */
package com.obbetia.video.aiqiyi;

import android.os.Message;

import com.velreren.sdk.player.PlayerSdk;

class InitializedListener implements PlayerSdk.OnInitializedListener {
    final MediaManager manager;
    final boolean autoStart;

    InitializedListener(MediaManager mgr, boolean retry) {
        manager = mgr;
        autoStart = retry;
    }

    @Override
    public void onSuccess() {
        MediaManager.sdkInitialized = true;
        // Playback starts only when this listener was built with retry false, playUrl has set a
        // resolver, and a live instance still exists.
        if (!autoStart && manager.urlResolver != null && MediaManager.instance != null) {
            manager.startPlayback();
        }
    }

    @Override
    public void onFailed(int errCode, int extra) {
        // check error code
        Message msg = manager.handler.obtainMessage(MediaManager.MSG_REINIT_SDK);
        // A delay of -1 means no retry. For example, -301 waits 30000 ms and -300 or -302 waits
        // 10000 ms, while any other code leaves -1 and the message is never sent.
        int delay = -1;
        if (errCode == -301) {
            delay = 30000;
        } else if (errCode == -300 || errCode == -302) {
            delay = 10000;
        }
        if (delay >= 0) {
            manager.handler.sendMessageDelayed(msg, delay);
        }
    }
}
