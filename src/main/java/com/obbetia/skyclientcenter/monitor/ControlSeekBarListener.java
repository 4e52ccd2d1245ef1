/*
 * Tracks drags on the playback progress bar. Each progress change updates the time text and the
 * timeout dialog if it is showing. The seek itself is sent to the device only when the drag ends.
 */
package com.obbetia.skyclientcenter.monitor;

import android.widget.SeekBar;

import com.obbetia.utils.Logger;
import com.zcl.zredkey.R;

class ControlSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MonitorActivity activity;
    ControlSeekBarListener(MonitorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.control_seekBar: {
                // This runs for programmatic changes as well as drags, since fromUser is not
                // checked.
                activity.setCurrentTimeText(progress);
                if (activity.overTimeDialog.isShowing()) {
                    activity.overTimeDialog.setProgress(seekBar.getProgress(), seekBar.getMax());
                }
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // This runs for any seek bar, unlike the id-filtered callbacks, and counts how many drags
        // have started.
        activity.seekHintShown = true;
        activity.seekHintCounter++;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 停止调节播放进度
        switch (seekBar.getId()) {
            case R.id.control_seekBar: {
                // One seek is sent per drag, at release, rather than one for each intermediate
                // progress value.
                activity.rcManager.seekTo(seekBar.getProgress(), true);
                Logger.d(MonitorActivity.TAG, "进度调节");
                activity.seekHintShown = false;
                // The hint flag is cleared before the thread starts so that the thread sees the
                // drag as finished.
                activity.new SeekHintThread().start();
                break;
            }
        }
    }
}
