/*
 * Handles the lottery-draw HTTP response for one PartnerInfo. Both methods first hide the hall's
 * loading indicator. On success the ad dialog opens with the drawn Lottery; otherwise a toast is
 * shown. Each error that carries an exception, and every non-empty response, is also reported to
 * Umeng analytics under error_h_redpack_client_lottery. The report carries the exception text, the
 * non-zero result code, or a format-error marker.
 */
package com.obbetia.video.redpacket;

import android.text.TextUtils;
import android.util.Log;

import com.network.http.client.callback.StringCallback;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.redpacket.LotteryResp;
import com.obbetia.video.data.redpacket.PartnerInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class LotteryCallback extends StringCallback {

    final FragmentHall hall;
    final PartnerInfo info;

    LotteryCallback(FragmentHall hall, PartnerInfo info) {
        super();
        this.hall = hall;
        this.info = info;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        hall.activity.dismissLoading();
        if (e != null) {
            Log.d("FragmentHall", "onError: " + e.toString());
            Map<String, String> map = new HashMap<String, String>();
            map.put("onError", e.toString());
            MobclickAgent.onEvent(hall.getContext(), "error_h_redpack_client_lottery", map);
        }
        // The network-problem toast is shown even when no exception object is supplied.
        ToastUtils.showShort(hall.getActivity(), "网络有问题");
    }

    @Override
    public void onResponse(String response, int id) {
        // dismissLoading runs before the detached-fragment check, so the indicator is cleared even
        // when the response is then ignored.
        hall.activity.dismissLoading();
        Log.d("FragmentHall", "onResponse: " + response);
        if (hall.getActivity() == null || hall == null) {
            Log.d("FragmentHall", "onResponse: FragmentHall is destroed");
            return;
        }
        if (!TextUtils.isEmpty(response)) {
            LotteryResp lotteryResp = JsonResponseParser.fromJson(response, LotteryResp.class);
            if (lotteryResp != null) {
                // Code 0 with data opens the ad dialog; code 0 without data shows the 'red packet
                // flew away' toast; any other code shows the server's msg, falling back to that
                // same toast when msg is empty.
                if (lotteryResp.code == 0) {
                    if (lotteryResp.data != null) {
                        hall.showAdDialog(info, lotteryResp.data);
                    } else {
                        ToastUtils.showShort(hall.getActivity(), "红包飞走了");
                    }
                } else {
                    if (!TextUtils.isEmpty(lotteryResp.msg)) {
                        ToastUtils.showShort(hall.getActivity(), lotteryResp.msg);
                    } else {
                        ToastUtils.showShort(hall.getActivity(), "红包飞走了");
                    }
                }
            }
            // The event is sent for every non-empty response: a successful draw sends an empty
            // map, a non-zero code sends that code, and an unparsable body sends 'data format
            // error'.
            Map map = new HashMap();
            if (lotteryResp != null) {
                if (lotteryResp.code != 0) {
                    map.put("code", lotteryResp.code);
                }
            } else {
                map.put("code", "data format error");
            }
            MobclickAgent.onEvent(hall.getContext(), "error_h_redpack_client_lottery", map);
        }
    }
}
