/*
 * Handles video search results for VideoResultFragment. Both overrides skip all UI work and log an
 * error once the fragment has no activity. On failure, a plain or retry load shows the full-screen
 * tip. If a pull or scroll load was running, it clears refreshing and loadingMore, calls
 * springView.a() and shows a toast, and onError is always reported. A body is parsed into
 * searchData and sent to applyData, showEmpty or showError.
 */
package com.obbetia.video.search;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.VideoSearchListResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class VideoSearchCallback extends com.f.a.a.b.c {
    final VideoResultFragment videoResultFragment;

    VideoSearchCallback(VideoResultFragment videoResultFragment) {
        this.videoResultFragment = videoResultFragment;
    }

    // request failed
    @Override
    public void a(okhttp3.Call request, Exception e, int id) {
        // The exception may be null, so it is logged only when present.
        if (e != null) {
            DebugLog.debug("VideoResultFragment", "onFailure,statusCode:" + e.toString());
        }
        if (videoResultFragment != null && videoResultFragment.getActivity() != null) {
            // Both flags false means the request came from a plain load or the retry tap, and
            // neither of those sets a flag.
            if (!videoResultFragment.refreshing && !videoResultFragment.loadingMore) {
                videoResultFragment.tipsView.setVisibility(View.VISIBLE);
                videoResultFragment.tipsView.showTips("网络有问题", LoadTipsView.STATUS_FAILED);
            } else {
                // Clearing loadingMore lets VideoScrollListener request again the next time the
                // end of the list is reached.
                videoResultFragment.refreshing = false;
                videoResultFragment.loadingMore = false;
                videoResultFragment.springView.a();
                ToastUtils.showShort(videoResultFragment.getActivity(), "网络异常");
            }
            Map<String, String> data = new HashMap<>();
            data.put("errorCode", "onError");
            MobclickAgent.onEvent(videoResultFragment.getContext(), "error_h_video_search_videoSearch", data);

        } else {
            DebugLog.error("VideoResultFragment", "fragment or activity was destroyed");
        }
    }

    // response received
    @Override
    public void a(String response, int id) {
        DebugLog.debug("VideoResultFragment", "onSuccess. response = " + response + " , id = " + id);
        if (videoResultFragment != null && videoResultFragment.getActivity() != null) {
            if (!TextUtils.isEmpty(response)) {
                // Every non-empty body replaces searchData, even when parsing gives null.
                videoResultFragment.searchData = JsonResponseParser.fromJson(response, VideoSearchListResp.class);
                if (videoResultFragment.searchData != null
                        && videoResultFragment.searchData.data != null
                        && videoResultFragment.searchData.data.size() > 0) {
                    videoResultFragment.applyData();
                } else {
                    videoResultFragment.showEmpty();
                    // Empty results are reported too, in a raw Map so the int code can sit beside
                    // string values. A nonzero code is sent as is; otherwise the fixed text is
                    // sent. For example, code 0 with no items reports the fixed text.
                    Map data = new HashMap<>();
                    if (videoResultFragment.searchData != null
                            && videoResultFragment.searchData.code != 0) {
                        data.put("errorCode", videoResultFragment.searchData.code);
                    } else {
                        data.put("errorCode", "data format eror");
                    }
                    MobclickAgent.onEvent(videoResultFragment.getContext(), "error_h_video_search_videoSearch", data);
                }
            } else {
                // An empty or null body shows the error view and sends no analytics event.
                videoResultFragment.showError();
            }
        } else {
            DebugLog.error("VideoResultFragment", "fragment or activity was destroyed");
        }
    }
}
