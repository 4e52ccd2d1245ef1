/*
 * Reports the outcome of a SearchingFragment history-clearing request to analytics under the event
 * error_h_video_search_clearSearchHistory. Neither override touches the fragment's views or data,
 * so the list that ClearHistoryClickListener emptied stays empty whatever comes back.
 */
package com.obbetia.video.search;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.SuccessResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ClearHistoryCallback extends com.f.a.a.b.c {
    /**
     * Used only for its context when sending analytics events.
     */
    final SearchingFragment searchingFragment;

    ClearHistoryCallback(SearchingFragment searchingFragment) {
        this.searchingFragment = searchingFragment;
    }

    // request failed
    @Override
    public void a(okhttp3.Call request, Exception e, int id) {
        // The exception may be null, so it is logged only when present; the onError event is sent
        // either way.
        if (e != null) {
            DebugLog.debug("SearchingFragment", "onFailure,statusCode:" + e.toString());
        }
        Map<String, String> data = new HashMap<>();
        data.put("errorCode", "onError");
        MobclickAgent.onEvent(searchingFragment.getContext(), "error_h_video_search_clearSearchHistory", data);
    }

    // response received
    @Override
    public void a(String response, int id) {
        DebugLog.debug("SearchingFragment", "clearHistory,onSuccess. response = " + response + " , id = " + id);
        // An empty or null body sends nothing. Otherwise one event always fires: an empty map for
        // returnCode 200, the returnCode for any other code, or the fixed format-error text when
        // parsing gives null.
        if (!TextUtils.isEmpty(response)) {
            SuccessResp resp = JsonResponseParser.fromJson(response, SuccessResp.class);
            Map<String, String> data = new HashMap<>();
            if (resp != null) {
                if (!resp.returnCode.equals("200")) {
                    data.put("errorCode", resp.returnCode);
                }
            } else {
                data.put("errorCode", "data format error");
            }
            MobclickAgent.onEvent(searchingFragment.getContext(), "error_h_video_search_clearSearchHistory", data);
        }
    }
}
