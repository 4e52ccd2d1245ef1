/*
 * Follows player state changes for SdkTestActivity. onStarted begins the play-time loop by sending
 * message 101 to the activity handler and shows the time text. onCompleted stops that loop, hides
 * the text and calls onPlaybackFinished, which onStopped also calls. onPrepared starts playback
 * right away, and errors are formatted and shown. Ad, pause and seek-related events are only
 * logged.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;
import android.view.View;

import com.velreren.sdk.player.IMediaPlayer;
import com.velreren.sdk.player.ISdkError;

class PlayerStateListener implements IMediaPlayer.OnStateChangedListener {

    final SdkTestActivity activity;

    PlayerStateListener(SdkTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaPlayer mp, ISdkError error) {
        String errorDetail = activity.formatError(error);
        Log.d("SdkTestActivity", "onError:" + errorDetail);
        activity.showMessage(errorDetail);
        // Returns false to the player for every error.
        return false;
    }

    @Override
    public void onAdStart(IMediaPlayer mp) {
        Log.d("SdkTestActivity", "onAdStart");
    }

    @Override
    public void onAdEnd(IMediaPlayer mp) {
        Log.d("SdkTestActivity", "onAdEnd");
    }

    @Override
    public void onStarted(IMediaPlayer mp) {
        Log.d("SdkTestActivity",
                "onStarted: current position=" + mp.getCurrentPosition()
                        + ", duration=" + mp.getDuration());
        // Removing any pending 101 first keeps a single time loop running even if onStarted fires
        // again.
        activity.handler.removeMessages(101);
        activity.handler.sendEmptyMessage(101);
        activity.playTimeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted(IMediaPlayer mp) {
        Log.d("SdkTestActivity", "onCompleted");
        // isPreview is set by PreviewInfoListener when the player reports preview info.
        if (activity.isPreview) {
            activity.showMessage("Vip Video Preview Finished.");
        }
        activity.handler.removeMessages(101);
        activity.playTimeText.setVisibility(View.GONE);
        activity.onPlaybackFinished();
    }

    @Override
    public void onPaused(IMediaPlayer mp) {
        Log.d("SdkTestActivity", "onPaused");
    }

    @Override
    public void onStopped(IMediaPlayer mp) {
        Log.d("SdkTestActivity", "onStopped");
        activity.onPlaybackFinished();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.d("SdkTestActivity", "onPrepared");
        // Playback starts as soon as preparation ends, with no user action.
        if (null != mp) {
            mp.start();
        }
    }

    @Override
    public void onMiddleAdEnd(IMediaPlayer mp) {
        Log.d("SdkTestActivity", "onMiddleAdEnd");
    }

    @Override
    public void onMiddleAdStart(IMediaPlayer mp) {
        Log.d("SdkTestActivity", "onMiddleAdStart");
    }
}
