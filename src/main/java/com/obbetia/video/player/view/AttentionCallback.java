package com.obbetia.video.player.view;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.FollowStateResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Applies the server's answer to a follow request and redraws from video.attentionState.
 */
class AttentionCallback extends com.f.a.a.b.c {
    final VideoInfoView infoView;

    AttentionCallback(VideoInfoView videoinfoview) {
        infoView = videoinfoview;
    }

    @Override
    public void a(okhttp3.Call call, Exception exception, int i) {
        boolean flag = true;
        if (exception != null)
            DebugLog.debug("VideoInfoView", (new StringBuilder()).append("onFailure,statusCode:").append(exception.toString()).toString());
        // attentionState is unchanged here, so this redraw undoes the toggle shown on click.
        if (infoView.video.attentionState != 1)
            flag = false;
        infoView.setAttention(flag);
        HashMap hashmap = new HashMap();
        // "onError" marks a failure that has no server return code.
        hashmap.put("errorCode", "onError");
        MobclickAgent.onEvent(infoView.getContext(), "error_h_video_users_attentionUser", hashmap);
    }

    @Override
    public void a(String s, int i) {
        boolean flag = true;
        DebugLog.debug("VideoInfoView", (new StringBuilder()).append("onSuccess. response = ").append(s).toString());
        if (!TextUtils.isEmpty(s)) {
            FollowStateResp followstateresp = JsonResponseParser.fromJson(s, FollowStateResp.class);
            // The state changes only for a parsed body with data and returnCode "200"; anything
            // else keeps the old state.
            if (followstateresp != null && followstateresp.data != null && followstateresp.returnCode.equals("200")) {
                DebugLog.debug("VideoInfoView", (new StringBuilder()).append("attention :").append(followstateresp.data.isAttention).toString());
                int j;
                if (followstateresp.data.isAttention)
                    j = 1;
                else
                    j = 0;
                infoView.video.attentionState = j;
            }
            // Sent for every non-empty body, carrying the return code, or "data format error" when
            // parsing gave null.
            HashMap hashmap = new HashMap();
            if (followstateresp != null)
                hashmap.put("errorCode", followstateresp.returnCode);
            else
                hashmap.put("errorCode", "data format error");
            MobclickAgent.onEvent(infoView.getContext(), "error_h_video_users_attentionUser", hashmap);
        }
        // Always redraws, so an empty or rejected reply reverts the click's toggle.
        if (infoView.video.attentionState != 1)
            flag = false;
        infoView.setAttention(flag);
    }
}
