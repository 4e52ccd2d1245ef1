/*
 * Receives the popular-search keyword result for SearchingFragment. A parsed response with
 * returnCode 200 is stored as recommendData and applyData is called. Every non-empty body then
 * sends the error_h_video_search_popularSearch event. A request failure only logs and reports
 * onError, leaving recommendData unchanged.
 */
package com.obbetia.video.search;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.KeywordListResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class QueryRecommendCallback extends com.f.a.a.b.c {
    final SearchingFragment searchingFragment;

    QueryRecommendCallback(SearchingFragment searchingFragment) {
        this.searchingFragment = searchingFragment;
    }

    // request failed
    @Override
    public void a(okhttp3.Call request, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("SearchingFragment", "onFailure,statusCode:" + e.toString());
        }
        Map<String, String> data = new HashMap<>();
        data.put("errorCode", "onError");
        MobclickAgent.onEvent(searchingFragment.getContext(), "error_h_video_search_popularSearch", data);
    }

    // response received
    @Override
    public void a(String response, int id) {
        DebugLog.debug("SearchingFragment", "queryRecommend,onSuccess. response = " + response + " , id = " + id);
        // An empty or null body is ignored entirely: recommendData stays and no event is sent.
        if (!TextUtils.isEmpty(response)) {
            KeywordListResp resp = JsonResponseParser.fromJson(response, KeywordListResp.class);
            // Only a 200 returnCode replaces recommendData, so a bad answer keeps whatever grid
            // was shown before.
            if (resp != null && resp.returnCode.equals("200")) {
                searchingFragment.recommendData = resp;
                searchingFragment.applyData();
            }
            // The event is sent on success as well, with an empty map. A non-200 code is sent as
            // errorCode, and a null parse as the fixed format-error text.
            Map<String, String> data = new HashMap<>();
            if (resp != null) {
                if (!resp.returnCode.equals("200")) {
                    data.put("errorCode", resp.returnCode);
                }
            } else {
                data.put("errorCode", "data format error");
            }
            MobclickAgent.onEvent(searchingFragment.getContext(), "error_h_video_search_popularSearch", data);
        }

    }
}
