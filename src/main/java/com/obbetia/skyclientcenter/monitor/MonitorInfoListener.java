/*
 * Routes device notifications to the monitor activity by comparing the info string with enum names
 * in turn and passing the status payload to the matching activity handler. A screenshot command
 * either cancels the activity's timer, when the sender pid is tvpie_tv, or is parsed as JSON
 * holding ip and port, which are only logged. Whatever the info, hideBackButton runs after the
 * dispatch.
 */
package com.obbetia.skyclientcenter.monitor;

import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.deservice.api.def.SRTDEServicesCmdDef;
import com.obbetia.skyclientcenter.base.utils.LogUtil;
import com.obbetia.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class MonitorInfoListener implements SKYDeviceController.SKYInfoListener {

    final MonitorActivity activity;

    MonitorInfoListener(MonitorActivity monitorActivity) {
        this.activity = monitorActivity;
    }

    @Override
    public void onReceiveNotifyInfo(String pid, String info, String status) {

        Logger.d(MonitorActivity.TAG, info + ":" + status);

        // Each branch compares the toString() of an enum constant, so the first match wins and an
        // unknown info string reaches only hideBackButton.
        if (SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_GET_TIMEDATA.toString().equals(info)) {
            this.activity.updateProgress(status);
        } else if (SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_PLAYER_SEEK.toString().equals(info)) {
            this.activity.updateProgressFromText(status);
        } else if (SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_GET_RESOURCEDATA.toString().equals(info)) {
            this.activity.handlePlayInfo(status);
        } else if (SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_GET_PLAYDATA.toString().equals(info)) {
            this.activity.handleStatusUpdate(status);
        } else if (SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_PUSH_STATUS.toString().equals(info)) {
            this.activity.logPushStatus(status);
        } else if (SRTDEServicesCmdDef.SkyDEServiceInfoEnum.SKY_INFO_GET_VOLUME.toString().equals(info)) {
            this.activity.handeVolume(status);
        } else if (SRTDEServicesCmdDef.SkyDEServiceCommandEnum.SKY_COMMAND_SCREENSHOT.toString().equals(info)) {
            if ("tvpie_tv".equals(pid)) {
                // A null timer is skipped.
                if (this.activity.timer != null)
                    this.activity.timer.cancel();
            } else {
                LogUtil.i("ss", "receive port and ip");
                try {
                    // If the status is not valid JSON or lacks an int port or an ip field, a
                    // JSONException is thrown, which is printed and otherwise ignored.
                    JSONObject result = new JSONObject(status);
                    int port = result.getInt("port");
                    LogUtil.i("dvlee", "get server " + result.getString("ip") + " port:" + port);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        this.activity.hideBackButton();
    }

}
