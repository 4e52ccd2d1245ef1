/*
 * Appends recommended videos to the fragment's rows, then hands control to
 * loadRelateLongVideos(0). The detail load therefore goes on to related videos and comments
 * whether this step succeeds or fails. Both overloads send the
 * "error_h_video_getRecommendVideoList" event, except for an empty response. A reply with code
 * "200" sends the event with an empty map.
 */
package com.obbetia.video.player;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.data.VideoListResp;
import com.obbetia.video.api.json.JsonResponseParser;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class RecommendCallback extends com.f.a.a.b.c {
    final DetailListFragment fragment;

    RecommendCallback(DetailListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("DetailListFragment", "onFailure,statusCode:" + e.toString());
        }

        // The failure event always carries "onError" as its errorCode, even when no exception
        // object was given.
        Map<String, String> map = new HashMap<>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(fragment.getContext(), "error_h_video_getRecommendVideoList", map);
        // The related videos and comments are still requested.
        fragment.loadRelateLongVideos(0);
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("DetailListFragment", "onSuccess. response = " + response);
        boolean isEmpty = TextUtils.isEmpty(response);
        if (!isEmpty) {
            VideoListResp resp = JsonResponseParser.fromJson(response, VideoListResp.class);

            // Recommended videos are added only when a list arrived.
            if (resp != null && resp.data != null && resp.data.list != null) {
                fragment.items.addAll(resp.data.list);
                // The adapter is handed the whole shared items list, not only the newly added
                // videos.
                fragment.adapter.setItems(fragment.items);
            }

            Map<String, String> map = new HashMap<>();

            if (resp != null) {
                if (!resp.returnCode.equals("200")) {
                    map.put("errorCode", resp.returnCode);
                }
            } else {
                // A null parse result is recorded as "data format error", while a code other than
                // "200" is recorded exactly as it came.
                map.put("errorCode", "data format error");
            }

            MobclickAgent.onEvent(fragment.getContext(), "error_h_video_getRecommendVideoList", map);
        }
        // Whatever the reply, the related videos and comments are still requested.
        fragment.loadRelateLongVideos(0);
    }
}
