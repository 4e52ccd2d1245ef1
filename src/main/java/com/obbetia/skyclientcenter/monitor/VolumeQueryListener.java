/*
 * Applies the volume reported in a query reply to the activity. The command name is not checked.
 */
package com.obbetia.skyclientcenter.monitor;

import com.obbetia.deservice.SRTAPIManagerBase;
import com.obbetia.skyclientcenter.base.data.SRTUIData;
import com.obbetia.utils.Logger;

class VolumeQueryListener implements SRTAPIManagerBase.OnQueryListener {
    final MonitorActivity activity;

    VolumeQueryListener(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(String cmd, String value) {
        Logger.d(MonitorActivity.TAG, "cmd = " + cmd + " value = " + value);
        SRTUIData data = new SRTUIData(value);
        // Defaults to the current volume, so setVolumeFromUser always runs. If reading volumeValue
        // fails, for example, a current value of 35 is simply re-applied.
        int volume = activity.currentVolume;
        try {
            volume = data.getIntValue("volumeValue");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.setVolumeFromUser(volume);
    }
}
