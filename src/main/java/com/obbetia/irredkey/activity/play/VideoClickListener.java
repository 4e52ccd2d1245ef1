/*
 * Sends clicks on the video start, stop and play buttons to the matching VideoActivity method,
 * chosen by view id.
 */
package com.obbetia.irredkey.activity.play;

import android.view.View;

import com.zcl.zredkey.R;

class VideoClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoClickListener(VideoActivity kw) {
        activity = kw;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and are ignored.
        switch (v.getId()) {
            case R.id.btn_VideoStart:
                activity.startRecording();
                break;
            case R.id.btn_VideoStop:
                activity.stopRecording();
                break;
            case R.id.btn_VideoPlay:
                activity.preparePlayback();
                break;
        }
    }
}
