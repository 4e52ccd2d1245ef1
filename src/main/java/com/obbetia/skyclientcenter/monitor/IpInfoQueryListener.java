/*
 * Takes the reply to the IP info query and stores the router IP from it in the activity's pending
 * path.
 */
package com.obbetia.skyclientcenter.monitor;

import com.obbetia.deservice.SRTAPIManagerBase;

import org.json.JSONException;
import org.json.JSONObject;

class IpInfoQueryListener implements SRTAPIManagerBase.OnQueryListener {
    final MonitorActivity activity;

    IpInfoQueryListener(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(String cmd, String value) {
        // Replies for other commands are ignored.
        if ("SKY_INFO_GET_IPINFO".equals(cmd)) {
            try {
                JSONObject jo = new JSONObject(value);
                // optString yields an empty string when routerIp is absent; malformed JSON leaves
                // pendingPath as it was.
                activity.pendingPath = jo.optString("routerIp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
