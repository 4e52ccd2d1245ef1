/*
 * Redraws one UserInfoListItemView's follow button from info.followState once a follow-state
 * request ends. The exception overload keeps the stored flag and reports an error event. The
 * string overload parses a FollowStateResp and changes the flag only when returnCode is "200" and
 * data is present. It then reports the returnCode to analytics and redraws.
 */
package com.obbetia.video.views;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.FollowStateResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class FollowStateCallback extends com.f.a.a.b.c {
    final UserInfoListItemView itemView;

    FollowStateCallback(UserInfoListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("UserInfoListItemView",
                    "onFailure,statusCode:" + e.toString());
        }
        // Redraws from the unchanged stored flag: 1 shows followed, and anything else shows not
        // followed.
        itemView.setAttentionState(itemView.info.followState != 1 ? false
                : true);
        Map<String, String> map = new HashMap<String, String>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(itemView.getContext(), "error_h_video_users_attentionUser", map);
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("UserInfoListItemView",
                "onSuccess. response = " + response + " , id = " + id);
        if (!TextUtils.isEmpty(response)) {
            FollowStateResp followStateResp = JsonResponseParser.fromJson(
                    response, FollowStateResp.class);
            if (followStateResp != null) {
                if (followStateResp.returnCode.equals("200") && followStateResp.data != null) {
                    if (followStateResp.data.isAttention) {
                        itemView.info.followState = 1;
                    } else {
                        itemView.info.followState = 0;
                    }
                }
            }
            // This event fires for every non-empty response, including successful "200" replies. A
            // response that parses to null is reported as "data format error".
            Map<String, String> map = new HashMap<String, String>();
            if (followStateResp != null) {
                map.put("errorCode", followStateResp.returnCode);
            } else {
                map.put("errorCode", "data format error");
            }
            MobclickAgent.onEvent(itemView.getContext(), "error_h_video_users_attentionUser", map);

        }
        // This also runs for an empty response; the flag is then unchanged and the button just
        // reflects it.
        itemView.setAttentionState(itemView.info.followState == 1);
    }
}
