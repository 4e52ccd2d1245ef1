/*
 * Receives player state callbacks from the SDK on behalf of MediaManager. Most callbacks only log.
 * Error, prepare and completion are forwarded to the active player by posting ErrorTask,
 * PreparedTask or CompletedTask to the manager's main-looper handler. Start, completion and stop
 * drive that handler's MSG_PLAY_TIME tick and its position-refresh message.
 */
package com.obbetia.video.aiqiyi;

import android.util.Log;

import com.velreren.sdk.player.IMediaPlayer;
import com.velreren.sdk.player.ISdkError;

class StateListener implements IMediaPlayer.OnStateChangedListener {
    final MediaManager manager;

    StateListener(MediaManager mgr) {
        manager = mgr;
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, ISdkError sdkError) {
        // describeError returns an empty string for a null error, so this log line is still
        // written.
        String err = manager.describeError(sdkError);
        Log.d("QYMediaManager", "onError:" + err);
        manager.handler.post(new ErrorTask(this, sdkError));
        return false;
    }

    @Override
    public void onAdStart(IMediaPlayer player) {
        Log.d("QYMediaManager", "onAdStart");
    }

    @Override
    public void onAdEnd(IMediaPlayer player) {
        Log.d("QYMediaManager", "onAdEnd");
    }

    @Override
    public void onStarted(IMediaPlayer mediaPlayer) {
        Log.d("QYMediaManager", "onStarted: current position=" + mediaPlayer.getCurrentPosition() + ", duration=" + mediaPlayer.getDuration());
        // Removing before sending keeps exactly one self-rescheduling MSG_PLAY_TIME chain even
        // when onStarted fires more than once.
        manager.handler.removeMessages(MediaManager.MSG_PLAY_TIME);
        manager.handler.sendEmptyMessage(MediaManager.MSG_PLAY_TIME);
    }

    @Override
    public void onCompleted(IMediaPlayer mediaPlayer) {
        Log.d("QYMediaManager", "onCompleted");
        if (manager.previewing) {
            manager.logMessage("Vip Video Preview Finished.");
        }
        // Stops the once-per-second tick before completion is posted, so no further MSG_PLAY_TIME
        // logs follow.
        manager.handler.removeMessages(MediaManager.MSG_PLAY_TIME);
        manager.refreshPosition();
        manager.handler.post(new CompletedTask(this));
    }

    @Override
    public void onPaused(IMediaPlayer player) {
        Log.d("QYMediaManager", "onPaused");
    }

    @Override
    public void onStopped(IMediaPlayer player) {
        Log.d("QYMediaManager", "onStopped");
        manager.refreshPosition();
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        Log.d("QYMediaManager", "onPrepared");
        if (mediaPlayer != null) {
            // Starting here makes playback begin as soon as preparation finishes; the null check
            // skips only the start, and PreparedTask is still posted.
            mediaPlayer.start();
        }
        manager.handler.post(new PreparedTask(this));
    }

    @Override
    public void onMiddleAdEnd(IMediaPlayer player) {
        Log.d("QYMediaManager", "onMiddleAdEnd");
    }

    @Override
    public void onMiddleAdStart(IMediaPlayer player) {
        Log.d("QYMediaManager", "onMiddleAdStart");
    }
}
