/*
 * Handles the reply to a follow request from a VideoInfoView and always redraws the follow button
 * from video.attentionState. AttentionClickListener shows the toggled state before the request
 * without changing attentionState. So a failed or rejected request leaves the stored state as it
 * was, and this redraw undoes the toggled display. Each failure and each non-empty response also
 * sends an analytics event.
 */
package com.obbetia.video.player.view;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.FollowStateResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AttentionCallback extends com.f.a.a.b.c {
    final VideoInfoView infoView;

    AttentionCallback(VideoInfoView videoInfoView) {
        infoView = videoInfoView;
    }

    @Override
    public void a(okhttp3.Call call, Exception exception, int i) {
        boolean attention = true;
        if (exception != null)
            DebugLog.debug("VideoInfoView", (new StringBuilder()).append("onFailure,statusCode:").append(exception.toString()).toString());
        if (infoView.video.attentionState != 1)
            attention = false;
        infoView.setAttention(attention);
        // On this path the analytics errorCode is always "onError".
        HashMap map = new HashMap();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(infoView.getContext(), "error_h_video_users_attentionUser", map);
    }

    @Override
    public void a(String response, int id) {
        boolean attention = true;
        DebugLog.debug("VideoInfoView", (new StringBuilder()).append("onSuccess. response = ").append(response).toString());
        if (!TextUtils.isEmpty(response)) {
            FollowStateResp resp = JsonResponseParser.fromJson(response, FollowStateResp.class);
            if (resp != null && resp.data != null && resp.returnCode.equals("200")) {
                DebugLog.debug("VideoInfoView", (new StringBuilder()).append("attention :").append(resp.data.isAttention).toString());
                int state;
                if (resp.data.isAttention)
                    state = 1;
                else
                    state = 0;
                // Only a complete "200" reply updates the stored state: true maps to 1 and false
                // to 0.
                infoView.video.attentionState = state;
            }
            // This event fires for every non-empty response, including successful ones. Its
            // errorCode carries the reply's return code, or a fixed text when parsing returned
            // null.
            HashMap map = new HashMap();
            if (resp != null)
                map.put("errorCode", resp.returnCode);
            else
                map.put("errorCode", "data format error");
            MobclickAgent.onEvent(infoView.getContext(), "error_h_video_users_attentionUser", map);
        }
        // An empty response skips parsing and the event, and just redraws from the unchanged
        // state.
        if (infoView.video.attentionState != 1)
            attention = false;
        infoView.setAttention(attention);
    }
}
