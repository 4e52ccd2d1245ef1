/*
 * Resets RecordActivity after a recorder error so the user can record again: only the start button
 * stays visible, labelled for re-recording.
 */
package com.obbetia.irredkey.activity.play;

import android.media.MediaRecorder;
import android.view.View;

import com.obbetia.utils.android.ToastUtils;

class RecordErrorListener implements MediaRecorder.OnErrorListener {
    final RecordActivity activity;

    RecordErrorListener(RecordActivity kw) {
        activity = kw;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        activity.startButton.setText("重录");
        activity.startButton.setVisibility(View.VISIBLE);
        activity.playButton.setVisibility(View.GONE);
        activity.stopButton.setVisibility(View.GONE);

        try {
            // stop may throw in the error state; the release below still runs, and recorder is set
            // to null.
            activity.recorder.stop();
        } catch (IllegalStateException e) {
            // the recorder is in an error state and cannot be stopped
        }
        activity.recorder.release();
        activity.recorder = null;
        // Clearing the flag keeps stopRecording and onDestroy from touching the null recorder.
        activity.isRecording = false;

        ToastUtils.showGlobalLong("录音发生错误");
    }
}
