/*
 * Handler bound to a given Looper that drives the activity's playback clock and restarts. Message
 * 101 reads position and duration, writes the time text and both progress values, then reschedules
 * itself one second later, so a single message keeps the loop going until it is removed. Message
 * 102 logs out, resets the play source and starts playback again, and 103 reruns the SDK init.
 */
package com.obbetia.video.aiqiyi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.velreren.sdk.player.PlayerSdk;

class PlayTimeHandler extends Handler {

    final SdkTestActivity activity;

    PlayTimeHandler(SdkTestActivity activity,Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                int currentPos = activity.player.getCurrentPosition();
                int duration = activity.player.getDuration();
                Log.d("SdkTestActivity",
                        "MSG_PLAY_TIME: curPos=" + currentPos + ", duration=" + duration);
                String time = SdkTestActivity.formatTime(currentPos) + " / ";
                time += SdkTestActivity.formatTime(duration);
                Log.d("SdkTestActivity", "MSG_PLAY_TIME: time string=" + time);
                activity.playTimeText.setText(time);
                // update progress bar
                int progressMax = activity.progressBar.getMax();
                // Scales the played fraction to the bar's max, e.g. position 30000 of 120000 with
                // max 1000 gives 250.
                int progress = Math.round(progressMax * ((float) currentPos / (float) duration));
                // Scales the cache percent with integer math, e.g. 37 percent of max 1000 gives
                // 370.
                int cacheProgress = activity.player.getCachePercent() * progressMax / 100;
                activity.progressBar.setProgress(progress);
                activity.progressBar.setSecondaryProgress(cacheProgress);
                // update in 1 second
                sendEmptyMessageDelayed(101, 1000);
                Log.d("SdkTestActivity", "MSG_PLAY_TIME: isPlaying=" + activity.player.isPlaying());
                break;
            case 102:
                PlayerSdk.getInstance().logout();
                activity.playSource.reset();
                activity.startPlay(activity.playSource.getPlayData());
                break;
            case 103:
                activity.initSdk();
                break;
            default:
                break;
        }
    }
}
