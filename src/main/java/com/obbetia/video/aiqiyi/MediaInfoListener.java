/*
 * Logs every player info event and turns some codes into toasts posted on the activity handler:
 * code 100 becomes a countdown message, 200 an advertisement notice, and 201 only an extra log
 * line.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.IMediaPlayer;

class MediaInfoListener implements IMediaPlayer.OnInfoListener {

    final SdkTestActivity activity;

    MediaInfoListener(SdkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(IMediaPlayer mediaPlayer, int what, Object object) {
        Log.d("SdkTestActivity", "mOnInfoListener.onInfo(player:" + mediaPlayer
                + ",what:" + what + ",extra:" + object + ")");
        switch (what) {
            case 100:
                // For code 100 the extra object must be a Long of milliseconds; e.g. 3000 gives
                // the text would degrade bitstream for carton in 3000ms.
                long sleepTime = (Long) object;
                final String message = "would degrade bitstream for carton in " + sleepTime + "ms.";
                activity.handler.post(new CartonToastTask(this, message));
                break;
            case 200:
                activity.handler.post(new AdToastTask(this));
                break;
            case 201:
                Log.d("SdkTestActivity", "middle ad playback skipped");
                break;
            default:
                break;

        }
    }
}
