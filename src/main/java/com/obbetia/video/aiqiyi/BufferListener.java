/*
 * Shows the activity's buffering view while the player buffers: visible on buffer start, gone on
 * buffer end.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;
import android.view.View;

import com.velreren.sdk.player.IMediaPlayer;

class BufferListener implements IMediaPlayer.OnBufferChangedListener {

    final SdkTestActivity activity;

    BufferListener(SdkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferStart(IMediaPlayer player) {
        Log.d("SdkTestActivity", "onBufferStart");
        activity.bufferingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBufferEnd(IMediaPlayer player) {
        Log.d("SdkTestActivity", "onBufferEnd");
        // GONE rather than INVISIBLE, so the view gives up its layout space between buffering
        // periods.
        activity.bufferingView.setVisibility(View.GONE);
    }
}
