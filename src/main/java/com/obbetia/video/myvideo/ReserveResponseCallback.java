/*
 * Handles reservation-list results for ReserveActivity, calling a on springView first in both the
 * failure method and the success method.
 */
package com.obbetia.video.myvideo;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.VideoListResp;

class ReserveResponseCallback extends com.f.a.a.b.c {
    final ReserveActivity activity;

    ReserveResponseCallback(ReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("ReserveActivity", "onFailure,statusCode:" + e.toString());
        }
        activity.springView.a();

        // A failed pull clears both flags and only shows a toast; a failed first load instead
        // makes loadTips visible with the failed status.
        if (activity.isLoadingMore || activity.isRefreshing) {
            activity.isLoadingMore = false;
            activity.isRefreshing = false;
            ToastUtils.showShort(activity, "网络异常");
        } else {
            activity.loadTips.setVisibility(View.VISIBLE);
            activity.loadTips.showTips("网络有问题", LoadTipsView.STATUS_FAILED);
        }
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("ReserveActivity", "onSuccess. response = " + response);
        activity.springView.a();
        // A null or empty body goes to onRefreshError, a different handler from onLoadError.
        if (!TextUtils.isEmpty(response)) {
            activity.response = JsonResponseParser.fromJson(response, VideoListResp.class);
            // Unlike the collection callbacks, no returnCode is checked here: a parsed response
            // with a non-empty data.list is enough, and an empty list counts as a load error.
            if (activity.response != null && activity.response.data != null && activity.response.data.list.size() > 0) {
                activity.onDataLoaded();
            } else {
                activity.onLoadError();
            }
        } else {
            activity.onRefreshError();
        }
    }
}
