/*
 * Settles an approval request for one TvPaiWallItemView card whose display already shows
 * approvalTimes + 1 with the card's requesting flag set. The overload given an exception, and any
 * empty, null-parsed or unaccepted reply, restore the plain approval icon and the stored
 * approvalTimes while requesting is still set. An accepted reply adds one to approvalTimes and
 * sets approvalState to 1, so the stored count matches the display. Both overloads clear
 * requesting, and failures are reported as analytics events.
 */
package com.obbetia.video.homepage.view;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.ApprovalStateResp;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

class TvApprovalCallback extends com.f.a.a.b.c {
    final TvPaiWallItemView view;

    /**
     * Keeps the card whose zan views, video and requesting flag the overloads update.
     */
    TvApprovalCallback(TvPaiWallItemView tvPaiWallItemView) {
        this.view = tvPaiWallItemView;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("TvPaiWallItemView", "approvalVideo,onFailure,statusCode:"
                    + e.toString());
        }
        // The exception overload reverts only while requesting is true, then always sends an
        // onError analytics event.
        if (view.requesting) {
            view.zanIcon.setBackgroundResource(R.drawable.video_icon_approval);
            view.zanCount.setText("" + view.video.approvalTimes);
        }
        view.requesting = false;
        Map<String, String> map = new HashMap<>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(view.getContext(), "error_h_video_users_approvalVideo", map);
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("TvPaiWallItemView", "approvalVideo,onSuccess. response = "
                + response + " , id = " + id);
        if (!TextUtils.isEmpty(response)) {
            ApprovalStateResp resp = JsonResponseParser.fromJson(response,
                    ApprovalStateResp.class);
            // Only returnCode "200" with isApproval true counts as accepted. A null parse result or
            // a reply without data also reverts the display.
            if (resp == null || !resp.returnCode.equals("200") || resp.data == null || !resp.data.isApproval) {
                if (view.requesting) {
                    view.zanIcon.setBackgroundResource(R.drawable.video_icon_approval);
                    view.zanCount.setText("" + view.video.approvalTimes);
                }
            } else {
                // Only a confirmed vote moves the stored counters, e.g. approvalTimes 12 becomes
                // 13, matching the 13 already shown.
                view.video.approvalTimes += 1;
                view.video.approvalState = 1;
            }

            // A non-200 code is reported as the errorCode and a null parse result as data format
            // error; a 200 reply leaves the map empty, so nothing is sent.
            Map<String, String> map = new HashMap<String, String>();
            if (resp != null) {
                if (!resp.returnCode.equals("200")) map.put("errorCode", resp.returnCode);
            } else {
                map.put("errorCode", "data format error");

            }
            if (!map.isEmpty()) MobclickAgent.onEvent(view.getContext(), "error_h_video_users_approvalVideo", map);
        } else {
            // An empty reply reverts without any analytics event.
            if (view.requesting) {
                view.zanIcon.setBackgroundResource(R.drawable.video_icon_approval);
                view.zanCount.setText("" + view.video.approvalTimes);
            }
        }

        view.requesting = false;
    }
}
