/*
 * Applies the reply to a follow request to the activity's video and redraws the follow control
 * through setAttentionState. A "200" reply with data copies isAttention into attentionState as 1
 * or 0. Errors, empty bodies and other codes keep the stored state, so the control is redrawn from
 * the previous value. Every outcome except an empty body records an analytics event under one
 * name, with an errorCode entry.
 */
package com.obbetia.video.tvpai;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.FollowStateResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class AttentionCallback extends com.f.a.a.b.c {

    final LongVideoActivity activity;

    AttentionCallback(LongVideoActivity longVideoActivity) {
        activity = longVideoActivity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("LongVideoActivity", "onFailure,statusCode:" + e.toString());
        }
        // Redraws from the unchanged stored state; only the value 1 counts as following.
        activity.setAttentionState(activity.video.attentionState == 1);
        Map<String, String> map = new HashMap<String, String>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(MyApplication.getAppContext(), "error_h_video_users_attentionUser", map);
    }

    @Override
    public void a(String response,int id) {
        DebugLog.debug("LongVideoActivity", "onSuccess. response = " + response);
        if (!TextUtils.isEmpty(response)) {
            FollowStateResp resp = JsonResponseParser.fromJson(response, FollowStateResp.class);
            if(resp != null && resp.data != null && resp.returnCode.equals("200"))
            {
                DebugLog.debug("LongVideoActivity","attention :" +resp.data.isAttention);
                activity.video.attentionState = resp.data.isAttention?1:0;
            }
            // This event is also sent for a successful reply, and then carries "200" as its
            // errorCode.
            Map<String, String> map = new HashMap<String, String>();
            if(resp != null)
                    map.put("errorCode", resp.returnCode);
            else
                map.put("errorCode", "data format error");
            MobclickAgent.onEvent(MyApplication.getAppContext(), "error_h_video_users_attentionUser", map);
        }
        // Runs on every path, including an empty body, so the control always matches
        // attentionState.
        activity.setAttentionState(activity.video.attentionState == 1);
    }
}
