/*
 * Sends clicks on the start, stop and play buttons to the matching RecordActivity method, chosen
 * by view id.
 */
package com.obbetia.irredkey.activity.play;

import android.view.View;

import com.zcl.zredkey.R;

class RecordClickListener implements View.OnClickListener {
    final RecordActivity activity;

    RecordClickListener(RecordActivity kw) {
        activity = kw;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and are ignored.
        switch (v.getId()) {
            case R.id.btn_RecordStart:
                activity.startRecording();
                break;
            case R.id.btn_RecordStop:
                activity.stopRecording();
                break;
            case R.id.btn_RecordPlay:
                activity.startPlayback();
                break;
        }
    }
}
