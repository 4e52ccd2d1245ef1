/*
 * Ends recording in RecordActivity once the recorder reports that the duration or file-size limit
 * set from the intent extras has been reached.
 */
package com.obbetia.irredkey.activity.play;

import android.media.MediaRecorder;

class RecordInfoListener implements MediaRecorder.OnInfoListener {

    final RecordActivity activity;

    RecordInfoListener(RecordActivity kw) {
        activity = kw;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Other info codes are ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            activity.stopRecording();
        }
    }
}
