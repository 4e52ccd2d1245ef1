/*
 * Drives the volume bar. While the bar is dragged it shows a tip with the level and updates the
 * icons. The device volume is sent only when the drag ends.
 */
package com.obbetia.skyclientcenter.monitor;

import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.utils.Logger;
import com.zcl.zredkey.R;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MonitorActivity activity;
    VolumeSeekBarListener(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for every progress change, programmatic ones included, since fromUser is not
        // checked.
        activity.volumeTipText.setText(MediaUtils.buildNumberSpans(activity, progress));
        Logger.d(MonitorActivity.TAG, "progress :" + progress);
        activity.currentVolume = progress;
        Log.v("SYW", "set cur volume = " + activity.currentVolume);
        // Icon choice: 0 shows mute, 100 shows max and anything between, such as 50, shows sound
        // on with the middle tip icon.
        if (progress == 0) {
            activity.volumeImage.setImageResource(R.drawable.sound_off);
            activity.volumeTipImage.setImageResource(R.drawable.volume_mute);
        } else if (progress == 100) {
            activity.volumeImage.setImageResource(R.drawable.sound_on);
            activity.volumeTipImage.setImageResource(R.drawable.volume_max);
        } else {
            activity.volumeImage.setImageResource(R.drawable.sound_on);
            activity.volumeTipImage.setImageResource(R.drawable.volume_middle);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.volumeTipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.volumeTipLayout.setVisibility(View.GONE);
        // The final bar position is sent once per drag, rather than for each intermediate value,
        // and the submenus are then closed.
        activity.rcManager.setVolume(seekBar.getProgress());
        activity.hideAllSubMenus();
    }
}
