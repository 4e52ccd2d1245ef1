/*
 * Receives the recent red-packet list response for FragmentHall and, when it parses into
 * RedPacketResp with at least one entry, appends the entries to the hall's redPacketQueue and
 * schedules handler message 2.
 */
package com.obbetia.video.redpacket;

import android.text.TextUtils;
import android.util.Log;

import com.network.http.client.callback.StringCallback;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.redpacket.RedPacketResp;

class RedPacketListCallback extends StringCallback {

    final FragmentHall hall;

    RedPacketListCallback(FragmentHall hall) {
        super();
        this.hall = hall;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        // Failures are only logged; the queue is not touched.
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
            RedPacketResp packets = JsonResponseParser.fromJson(response, RedPacketResp.class);
            if (packets != null && packets.data != null && !packets.data.isEmpty()) {
                hall.redPacketQueue.addAll(packets.data);
                // Any pending message 2 is removed first so only one copy is queued; a zero delay
                // still posts it to the handler's queue rather than running it inline.
                hall.handler.removeMessages(2);
                hall.handler.sendEmptyMessageDelayed(2, 0);
            }
        }
    }
}
