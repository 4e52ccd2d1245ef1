/*
 * Resets VideoActivity after a recorder error: the start button is shown, labelled for
 * re-recording, while stop and play are hidden and the recorder is released.
 */
package com.obbetia.irredkey.activity.play;

import android.media.MediaRecorder;
import android.view.View;

import com.obbetia.utils.android.ToastUtils;

class VideoErrorListener implements MediaRecorder.OnErrorListener {
    final VideoActivity activity;

    VideoErrorListener(VideoActivity kw) {
        activity = kw;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        activity.startButton.setText("重录");
        activity.startButton.setVisibility(View.VISIBLE);
        activity.stopButton.setVisibility(View.GONE);
        activity.playButton.setVisibility(View.GONE);

        try {
            activity.recorder.stop();
        } catch (RuntimeException ignored) {
            // stop may throw when the recorder is in the error state; release below regardless
        }
        activity.recorder.release();
        activity.recorder = null;
        // Clearing the flag keeps stopRecording and onDestroy from calling the recorder, which is
        // now null.
        activity.isRecording = false;

        ToastUtils.showGlobalLong("录制出错");
    }
}
