/*
 * Receives the outcome of the follow request that UserInfoView.queryAttention posts, and updates
 * the view's shared userInfo.followState from the server reply. Both overrides finish by redrawing
 * the follow button from that state. As a result, the optimistic flip made by
 * AttentionClickListener stays only when the server confirms it. Failures, replies other than 200
 * and unparsable replies are also reported as an analytics event with an error code.
 */
package com.obbetia.video.userdetail.adapter;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.data.FollowStateResp;
import com.obbetia.video.api.json.JsonResponseParser;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

class AttentionCallback extends com.f.a.a.b.c {
    final UserInfoView infoView;

    AttentionCallback(UserInfoView userInfoView) {
        infoView = userInfoView;
    }

    @Override
    public void a(Call call, Exception e, int id) {
        if (e != null)
            DebugLog.debug("UserInfoView", "onFailure,statusCode:" + e.toString());

        // userInfo.followState was not changed before the request, so redrawing from it undoes the
        // button flip made at click time.
        infoView.setAttentionState(infoView.userInfo.followState == 1);

        Map<String, String> params = new HashMap<String, String>();
        params.put("errorCode", "onError");
        MobclickAgent.onEvent(infoView.getContext(), "error_h_video_users_attentionUser", params);
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("UserInfoView", "onSuccess. response = " + response);
        if (!TextUtils.isEmpty(response)) {
            FollowStateResp followStateResp = JsonResponseParser.fromJson(response, FollowStateResp.class);
            // followState changes only for a parsed reply with returnCode "200" and a data body;
            // for example, isAttention true stores 1 and false stores 0.
            if (followStateResp != null && followStateResp.data != null && followStateResp.returnCode.equals("200")) {
                DebugLog.debug("UserInfoView", "attention :" + followStateResp.data.isAttention);
                infoView.userInfo.followState = followStateResp.data.isAttention ? 1 : 0;
            }

            // The event is sent after every non-empty response, so a successful 200 reply sends it
            // with an empty map.
            Map<String, String> params = new HashMap<String, String>();
            if (followStateResp != null) {
                if (!followStateResp.returnCode.equals("200"))
                    params.put("errorCode", followStateResp.returnCode);
            } else {
                params.put("errorCode", "data format error");
            }
            MobclickAgent.onEvent(infoView.getContext(), "error_h_video_users_attentionUser", params);
        }
        // This also runs for an empty response, in which case the button falls back to the
        // unchanged followState.
        infoView.setAttentionState(infoView.userInfo.followState == 1);
    }
}
