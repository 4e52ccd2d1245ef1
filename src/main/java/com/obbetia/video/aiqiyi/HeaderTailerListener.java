/*
 * SDK callback for the header and tailer times of the current media; it only logs both values
 * under the QYMediaManager tag in the form onHeaderTailerInfoReady(90/2400).
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.IMediaPlayer;

class HeaderTailerListener implements IMediaPlayer.OnHeaderTailerInfoListener {
    final MediaManager manager;

    HeaderTailerListener(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public void onHeaderTailerInfoReady(IMediaPlayer player, int headerTime, int tailerTime) {
        Log.d("QYMediaManager", "onHeaderTailerInfoReady(" + headerTime + "/" + tailerTime + ")");
    }
}
