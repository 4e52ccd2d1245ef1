/*
 * Receives SDK info events and logs each one, then acts on selected codes by posting to the
 * manager's main-looper handler. Code 100 posts CartonDegradeTask, 200 posts InfoTask, 201 is only
 * logged, and any other code gets only the first log line.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.IMediaPlayer;

class InfoListener implements IMediaPlayer.OnInfoListener {
    final MediaManager manager;

    InfoListener(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public void onInfo(IMediaPlayer player, int what, Object extra) {
        Log.d("QYMediaManager", "mOnInfoListener.onInfo(player:" + player + ",what:" + what + ",extra:" + extra + ")");
        switch (what) {
            case 100:
                // For code 100, extra must be a Long, because any other type, or null, makes this
                // cast or unboxing throw.
                String msg = "would degrade bitstream for carton in " + ((Long) extra).longValue() + "ms.";
                manager.handler.post(new CartonDegradeTask(this));
                break;
            case 200:
                manager.handler.post(new InfoTask(this));
                break;
            case 201:
                Log.d("QYMediaManager", "middle ad playback skipped");
                break;
        }
    }
}
