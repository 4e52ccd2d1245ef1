/*
 * Only logs that a seek finished; no activity state or view is touched, though the activity
 * reference is kept.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.IMediaPlayer;

class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {

    final SdkTestActivity activity;

    SeekCompleteListener(SdkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekCompleted(IMediaPlayer mp) {
        Log.d("SdkTestActivity", "onSeekComplete");
    }
}
