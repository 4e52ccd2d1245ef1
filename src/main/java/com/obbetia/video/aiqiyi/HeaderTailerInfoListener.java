/*
 * Only logs the header and tailer positions in seconds when the player reports them, e.g. 90 and
 * 1200 log as onHeaderTailerInfoReady(90/1200); nothing else is updated.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.IMediaPlayer;

class HeaderTailerInfoListener implements IMediaPlayer.OnHeaderTailerInfoListener {

    final SdkTestActivity activity;

    HeaderTailerInfoListener(SdkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderTailerInfoReady(IMediaPlayer mp, int headerInSecond, int tailerInSecond) {
        Log.d("SdkTestActivity",
                "onHeaderTailerInfoReady(" + headerInSecond + "/" + tailerInSecond + ")");
    }
}
