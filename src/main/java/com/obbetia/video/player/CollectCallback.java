/*
 * Handles the reply to a collect request from DetailListFragment. A parsed reply with data and
 * return code "200" sets the fragment's collect icon from data.isCollect. Both overloads of a log
 * and send the "error_h_video_users_collectVideo" analytics event, adding an errorCode entry only
 * when something went wrong.
 */
package com.obbetia.video.player;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.data.CollectResp;
import com.obbetia.video.api.json.JsonResponseParser;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class CollectCallback extends com.f.a.a.b.c {
    final DetailListFragment fragment;

    CollectCallback(DetailListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("DetailListFragment", "collectVideo,onFailure,statusCode:" + e.toString());
        }

        // The error path records "onError" whether or not an exception was passed in.
        Map<String, String> map = new HashMap<>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(fragment.getContext(), "error_h_video_users_collectVideo", map);

    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("DetailListFragment", "collectVideo,onSuccess. response = " + response + " , id = " + id);
        boolean isEmpty = TextUtils.isEmpty(response);

        if (!isEmpty) {
            CollectResp resp = JsonResponseParser.fromJson(response, CollectResp.class);
            // The icon changes only when all three checks pass, so a reply with any other code
            // leaves it as it was.
            if (null != resp && resp.data != null && resp.returnCode.equals("200")) {

                DebugLog.debug("DetailListFragment", "collectVideo:" + resp.data.isCollect);
                fragment.updateCollectIcon(resp.data.isCollect);
            }

            // The same event is sent on success too, then with an empty map, while an empty
            // response sends no event at all.
            Map<String, String> map = new HashMap<>();

            if (resp != null) {
                if (!resp.returnCode.equals("200")) {
                    map.put("errorCode", resp.returnCode);
                }
            } else {
                // A null parse result is recorded as "data format error".
                map.put("errorCode", "data format error");
            }

            MobclickAgent.onEvent(fragment.getContext(), "error_h_video_users_collectVideo", map);
        }
    }
}
