/*
 * Handles the outcome of the fragment's video list request. The failure method a(Call, Exception,
 * int) shows the full-page tips view when neither the refreshing nor the loadingMore flag is set,
 * and otherwise clears both flags and shows a toast; either way it then reports an analytics
 * event. The success method a(String, int) parses the body into the fragment's response field and
 * then chooses between the no-data view, the list and the empty-response handler. Both methods
 * return early once the fragment has no activity.
 */
package com.obbetia.video.homepage;

import android.text.TextUtils;
import android.view.View;

import com.f.a.a.b.c;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.ShortVideoListResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

class VideoListCallback extends c {
    final VideoWallFragment fragment;

    VideoListCallback(VideoWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Call call, Exception e, int id) {
        // The exception may be null, so it is only logged when present.
        if (e != null)
            DebugLog.debug("VideoWallFragment", "onFailure,statusCode:" + e.toString());

        // getActivity() returns null after the fragment is detached, so no view is touched for a
        // reply that arrives too late.
        if (fragment == null || fragment.getActivity() == null) {
            DebugLog.error("VideoWallFragment", "fragment or activity was destroyed");
            return;
        }

        // Neither flag set means the request was a first load or a retry, so the error replaces
        // the list area instead of appearing as a toast.
        if (!fragment.refreshing && !fragment.loadingMore) {
            fragment.loadTipsView.setVisibility(View.VISIBLE);
            fragment.loadTipsView.showLoadTips("网络有问题", 1);
        } else {
            fragment.refreshing = false;
            fragment.loadingMore = false;
            fragment.springView.a();
            ToastUtils.showShort(fragment.getActivity(), "网络异常");
        }

        Map<String, String> params = new HashMap<>();
        params.put("errorCode", "onError");
        MobclickAgent.onEvent(fragment.getContext(), "error_h_video_getVideoList", params);
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("VideoWallFragment", "onSuccess. response = " + response);

        if (fragment == null || fragment.getActivity() == null) {
            DebugLog.error("VideoWallFragment", "fragment or activity was destroyed");
            return;
        }

        if (!TextUtils.isEmpty(response)) {
            fragment.response = JsonResponseParser.fromJson(response, ShortVideoListResp.class);
            // A parse result of null, a null data list and an empty list all count as no data.
            if (fragment.response == null || fragment.response.data == null || fragment.response.data.size() <= 0) {
                fragment.showNoData();
            } else {
                fragment.showVideoList();
            }
        } else {
            fragment.handleEmptyResponse();
        }
    }
}
