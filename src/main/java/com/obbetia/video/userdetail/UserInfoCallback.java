/*
 * Loads the profile shown at the top of UserDetailActivity. A parsed response with return code
 * "200" stores the UserInfo, adds it to the shared items list, refreshes the adapter, and then
 * requests the first page of released videos. Each non-empty response and each call to the
 * exception-taking override records an analytics event under the same id.
 */
package com.obbetia.video.userdetail;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.UserInfoResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

class UserInfoCallback extends com.f.a.a.b.c {
    final UserDetailActivity activity;

    UserInfoCallback(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Call call, Exception e, int i) {
        if (e != null) {
            DebugLog.debug("UserDetailActivity", "queryUserInfo,onFailure,statusCode:" + e.toString());
        }

        // Reports "onError" and requests no videos, so the list gets neither the profile nor a
        // first page from this path.
        Map<String, String> map = new HashMap<String, String>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(activity, "error_h_video_users_getUserInfo", map);
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("UserDetailActivity", "queryUserInfo,onSuccess. response = " + response + " , id = " + id);

        if (!TextUtils.isEmpty(response)) {
            UserInfoResp userInfoResp = JsonResponseParser.fromJson(response, UserInfoResp.class);
            if (userInfoResp != null && userInfoResp.returnCode.equals("200")) {
                activity.userInfo = userInfoResp.data;
                activity.items.add(activity.userInfo);
                activity.adapter.setItems(activity.items);

                // Chained here so the first page is requested only after the profile is in items.
                // It uses the activity's page, which starts at 1, and pageSize 10.
                activity.loadReleaseVideos(activity.userId, activity.page, activity.pageSize);
            }

            Map<String, String> map = new HashMap<String, String>();
            if (userInfoResp != null) {
                if (!userInfoResp.returnCode.equals("200")) {
                    map.put("errorCode", userInfoResp.returnCode);
                }
            } else {
                map.put("errorCode", "data format error");
            }
            MobclickAgent.onEvent(activity, "error_h_video_users_getUserInfo", map);
        }
    }
}
