/*
 * Receives the award-list HTTP response for FragmentHall, parses it into AwardResp and, when it
 * holds at least one entry, appends the entries to the hall's awardQueue, rebuilds the award cards
 * and schedules handler message 1.
 */
package com.obbetia.video.redpacket;

import android.text.TextUtils;
import android.util.Log;

import com.network.http.client.callback.StringCallback;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.redpacket.AwardResp;

class AwardCallback extends StringCallback {

    final FragmentHall hall;

    AwardCallback(FragmentHall hall) {
        super();
        this.hall = hall;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            Log.d("FragmentHall", "onError: " + e.toString());
        }
    }

    @Override
    public void onResponse(String response, int id) {
        Log.d("FragmentHall", "onResponse: " + response);
        if (hall.getActivity() == null || hall == null) {
            Log.d("FragmentHall", "onResponse: FragmentHall is destroed");
            return;
        }
        if (!TextUtils.isEmpty(response)) {
            AwardResp awardResp = JsonResponseParser.fromJson(response, AwardResp.class);
            if (awardResp != null && awardResp.data != null && !awardResp.data.isEmpty()) {
                hall.awardQueue.addAll(awardResp.data);
                hall.initAwardCards();
                // Removing any pending message 1 before posting it again keeps a single delayed
                // copy, so each new response restarts the 5000 ms wait instead of stacking
                // messages.
                hall.handler.removeMessages(1);
                hall.handler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    }
}
