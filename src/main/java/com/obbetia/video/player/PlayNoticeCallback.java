/*
 * Turns the reply to a play-notice request into an analytics event under one fixed name, attaching
 * an errorCode whenever the request errors or the server does not answer 200.
 */
package com.obbetia.video.player;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.video.data.SuccessResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class PlayNoticeCallback extends com.f.a.a.b.c {
    final VideoDetailActivity activity;

    PlayNoticeCallback(VideoDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int i) {
        if (e != null) {
            DebugLog.debug("VideoDetailActivity", "noticeVideo,onFailure,statusCode:" + e.toString());
        }
        // This path always records the event with errorCode "onError", even when no exception
        // object is given.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("errorCode", "onError");
        MobclickAgent.onEvent(activity, "error_h_video_users_playVideoNotice", hashMap);
    }

    @Override
    public void a(String response, int i) {
        DebugLog.debug("VideoDetailActivity", "noticeVideo,onSuccess. response = " + response + " , id = " + i);
        // An empty response records nothing; a returnCode of "200" records the event with an empty
        // map, any other code is attached as is, and an unparsable body is tagged "data format
        // error".
        if (!TextUtils.isEmpty(response)) {
            SuccessResp successResp = BaseResp.load(response, SuccessResp.class);
            Map<String, String> hashMap = new HashMap<>();
            if (successResp != null) {
                if (!successResp.returnCode.equals("200")) {
                    hashMap.put("errorCode", successResp.returnCode);
                }
            } else {
                hashMap.put("errorCode", "data format error");
            }
            MobclickAgent.onEvent(activity, "error_h_video_users_playVideoNotice", hashMap);
        }
    }
}
