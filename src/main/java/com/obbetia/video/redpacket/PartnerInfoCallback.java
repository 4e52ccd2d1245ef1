/*
 * Handles the partner-info HTTP response for FragmentHall. On result code 0 with data it opens the
 * hall's red-packet dialog through showOpenDialog; in the other cases it explains the outcome in a
 * toast. Both the error and the response path clear the hall's partnerInfoLoading flag.
 */
package com.obbetia.video.redpacket;

import android.text.TextUtils;
import android.util.Log;

import com.network.http.client.callback.StringCallback;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.redpacket.PartnerInfoResp;

class PartnerInfoCallback extends StringCallback {

    final FragmentHall hall;

    PartnerInfoCallback(FragmentHall hall) {
        super();
        this.hall = hall;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            Log.d("FragmentHall", "onError: " + e.toString());
        }
        // The flag is cleared on every error, and the network-problem toast is shown even when no
        // exception object is given.
        hall.partnerInfoLoading = false;
        ToastUtils.showShort(hall.getActivity(), "网络有问题");
    }

    @Override
    public void onResponse(String response, int id) {
        Log.d("FragmentHall", "onResponse: " + response);
        if (hall.getActivity() == null || hall == null) {
            Log.d("FragmentHall", "onResponse: FragmentHall is destroed");
            return;
        }
        // On the response path the flag is cleared only after the attached-fragment check passes;
        // an empty or unparsable body clears it but shows nothing.
        hall.partnerInfoLoading = false;
        if (!TextUtils.isEmpty(response)) {
            PartnerInfoResp partnerInfoResp = JsonResponseParser.fromJson(response, PartnerInfoResp.class);
            if (partnerInfoResp != null) {
                // A non-zero code shows the server's msg, or the fallback 'flew away' toast when
                // msg is empty; that same fallback covers code 0 with no data.
                if (partnerInfoResp.code == 0) {
                    if (partnerInfoResp.data != null) {
                        hall.showOpenDialog(partnerInfoResp.data);
                    } else {
                        ToastUtils.showShort(hall.getActivity(), "红包飞走了");
                    }
                } else {
                    if (!TextUtils.isEmpty(partnerInfoResp.msg)) {
                        ToastUtils.showShort(hall.getActivity(), partnerInfoResp.msg);
                    } else {
                        ToastUtils.showShort(hall.getActivity(), "红包飞走了");
                    }
                }
            }
        }
    }
}
