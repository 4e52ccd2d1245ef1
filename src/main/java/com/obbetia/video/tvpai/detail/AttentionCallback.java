/*
 * Settles a follow request sent by requestAttention. Both handlers end by redrawing the follow
 * button from video.attentionState, so the button follows the model whatever happened. Only a
 * parsed 200 response with data changes that state. Every outcome except an empty body also logs
 * an analytics event carrying the return code, "onError" or "data format error".
 */
package com.obbetia.video.tvpai.detail;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.FollowStateResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class AttentionCallback extends com.f.a.a.b.c {
    final LongVideoDetailView view;

    AttentionCallback(LongVideoDetailView longVideoDetailView) {
        this.view = longVideoDetailView;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug(LongVideoDetailView.TAG, "onFailure,statusCode:" + e.toString());
        }
        // The model is left unchanged here, so the button returns to its previous follow state.
        view.setAttention(view.video.attentionState == 1);

        Map<String, String> param = new HashMap<String, String>();
        param.put("errorCode", "onError");
        MobclickAgent.onEvent(MyApplication.getAppContext(),"error_h_video_users_attentionUser",param);
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug(LongVideoDetailView.TAG, "onSuccess. response = " + response);
        if (!TextUtils.isEmpty(response)) {
            FollowStateResp resp = JsonResponseParser.fromJson(response, FollowStateResp.class);
            if (resp != null && resp.data != null && resp.returnCode.equals("200")) {
                DebugLog.debug(LongVideoDetailView.TAG, "attention :" + resp.data.isAttention);
                // isAttention true is stored as 1 and false as 0.
                view.video.attentionState = resp.data.isAttention ? 1 : 0;
            }

            // Logged for every non-empty body, a 200 included, with the return code as errorCode.
            Map<String, String> param = new HashMap<String, String>();
            if (resp != null) {
                param.put("errorCode", resp.returnCode);
            } else {
                param.put("errorCode", "data format error");
            }
            MobclickAgent.onEvent(MyApplication.getAppContext(),"error_h_video_users_attentionUser",param);
        }
        view.setAttention(view.video.attentionState == 1);
    }
}
