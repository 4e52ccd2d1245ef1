/*
 * Finishes a tread request for a TvPaiWallItemView. On an error, an empty body or an unconfirmed
 * response, it restores the tread icon and shows the model's unchanged count, but only while the
 * item's requesting flag is set. On a confirmed tread it increments the model's count and sets its
 * state. Both methods clear requesting at the end and report failures as an analytics event with
 * an errorCode.
 */
package com.obbetia.video.homepage.view;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.TreadStateResp;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

class TreadVideoCallback extends com.f.a.a.b.c {
    /**
     * The item whose tread icon, count, video model and requesting flag this callback reads and
     * updates.
     */
    final TvPaiWallItemView wallItemView;

    TreadVideoCallback(TvPaiWallItemView wallItemView) {
        this.wallItemView = wallItemView;
    }

    /**
     * Failure path. A null exception only skips the debug log. The icon and count are reset from
     * video.treadTimes, which is not incremented here, so the display goes back to the model
     * value.
     */
    @Override
    public void a(okhttp3.Call request, Exception e, int id) {
        if (e != null)
            DebugLog.debug("TvPaiWallItemView", "treadVideo,onFailure,statusCode:" + e.toString());
        // Resets the view only while requesting is still true. Once requesting is false, this
        // callback leaves the view alone.
        if (wallItemView.requesting) {
            wallItemView.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
            wallItemView.treadCount.setText(wallItemView.video.treadTimes + "");
        }
        wallItemView.requesting = false;

        // Each failure here is reported with errorCode "onError", whatever the exception was.
        Map<String, String> map = new HashMap<>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(wallItemView.getContext(), "error_h_video_users_treadVideo", map);
    }

    /**
     * String-response path. Only a parsed response with returnCode "200", non-null data and
     * isTread set counts as a confirmed tread.
     */
    @Override
    public void a(String response, int id) {
        DebugLog.debug("TvPaiWallItemView", "treadVideo,onSuccess. response = " + response + " , id = " + id);
        if (!TextUtils.isEmpty(response)) {
            // A null parse result reverts the view and is reported as "data format error".
            TreadStateResp resp = JsonResponseParser.fromJson(response, TreadStateResp.class);

            // When resp is non-null, returnCode must be non-null. A confirmed tread changes only the
            // model; a 200 without data or without the tread reverts the icon and count.
            if (resp != null && resp.returnCode.equals("200") && resp.data != null && resp.data.isTread) {
                wallItemView.video.treadTimes++;
                wallItemView.video.treadState = 1;
            } else {
                if (wallItemView.requesting) {
                    wallItemView.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
                    wallItemView.treadCount.setText(wallItemView.video.treadTimes + "");
                }
            }

            // Example: returnCode "500" is reported as errorCode "500". A "200" without data or
            // without isTread is not reported.
            Map<String, String> map = new HashMap<>();
            if (resp != null) {
                if (!resp.returnCode.equals("200"))
                    map.put("errorCode", resp.returnCode);
            } else
                map.put("errorCode", "data format error");
            if (!map.isEmpty())
                MobclickAgent.onEvent(wallItemView.getContext(), "error_h_video_users_treadVideo", map);
        } else {
            if (wallItemView.requesting) {
                wallItemView.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
                wallItemView.treadCount.setText(wallItemView.video.treadTimes + "");
            }
        }

        // Cleared on every outcome of this method, as in the failure method.
        wallItemView.requesting = false;
    }
}
