/*
 * Handles the outcome of a play-record request for HistoryActivity. The failure method shows a
 * network-error tip; the success method parses the body into a VideoListResp, stores it on the
 * activity, and then either shows content or shows a fixed failed tip. Both send the same
 * MobclickAgent event name. When HistoryRefreshListener set either pull flag, both clear
 * isLoadingMore and isRefreshing and call j on refreshLayout.
 */
package com.obbetia.video.myvideo;

import android.text.TextUtils;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.VideoListResp;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

class HistoryResponseCallback extends com.f.a.a.b.c {
    final HistoryActivity activity;

    HistoryResponseCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        // The exception is logged only when present.
        if (e != null) {
            DebugLog.debug("HistoryActivity", "onFailure,statusCode:" + e.toString());
        }
        // The toast is limited to pull-started requests; the failed tip below shows either way.
        if (activity.isLoadingMore || activity.isRefreshing) {
            activity.isLoadingMore = false;
            activity.isRefreshing = false;
            activity.refreshLayout.j();
            ToastUtils.showShort(activity, activity.getResources().getString(R.string.pull_to_refresh_network_error));
        }
        activity.loadTips.showTips(activity.getResources().getString(R.string.pull_to_refresh_network_error), LoadTipsView.STATUS_FAILED);

        Map<String, String> map = new HashMap<>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(activity, "error_h_video_users_playRecord", map);
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("HistoryActivity", "onSuccess. response = " + response + " , id = " + id);
        // A null or empty body skips parsing, the tip and the event, yet the flags are still
        // cleared below.
        if (!TextUtils.isEmpty(response)) {
            activity.response = JsonResponseParser.fromJson(response, VideoListResp.class);
            // Content needs a parsed response, returnCode "200" and non-null data.
            if (activity.response != null && activity.response.returnCode.equals("200") && activity.response.data != null) {
                activity.showContent();
                activity.onDataLoaded();
            } else {
                // Bad or missing data gets its own fixed tip text rather than the network-error
                // string.
                activity.loadTips.showTips("没有播放记录！", LoadTipsView.STATUS_FAILED);
            }

            Map<String, String> map = new HashMap<>();
            // A 200 response leaves the map empty but still sends the event.
            if (activity.response != null) {
                if (!activity.response.returnCode.equals("200")) {
                    map.put("errorCode", activity.response.returnCode);
                }
            } else {
                map.put("errorCode", "data format error");
            }
            MobclickAgent.onEvent(activity, "error_h_video_users_playRecord", map);
        }

        if (activity.isLoadingMore || activity.isRefreshing) {
            activity.isLoadingMore = false;
            activity.isRefreshing = false;
            activity.refreshLayout.j();
        }
    }
}
