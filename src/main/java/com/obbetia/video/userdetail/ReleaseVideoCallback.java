/*
 * Processes a page of the user's released videos for UserDetailActivity. A parsed response with
 * return code "200" and data replaces activity.videoList and sets hasMore from the pager. It then
 * appends the page's list to the shared items list and hands that list back to the adapter along
 * with the total count. Both overrides call springView.a() and record an analytics event under the
 * same event id.
 */
package com.obbetia.video.userdetail;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.VideoListResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

class ReleaseVideoCallback extends com.f.a.a.b.c {
    final UserDetailActivity activity;

    ReleaseVideoCallback(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Call call, Exception e, int i) {
        if (e != null) {
            DebugLog.debug("UserDetailActivity", "queryReleaseVideo,onFailure,statusCode:" + e.toString());
        }

        activity.springView.a();

        // The exception-taking override always reports the fixed error code "onError".
        Map<String, String> map = new HashMap<String, String>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(activity, "error_h_video_users_releaseVideoList", map);
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("UserDetailActivity", "queryReleaseVideo,onSuccess. response = " + response + " , id = " + id);
        activity.springView.a();

        if (!TextUtils.isEmpty(response)) {
            VideoListResp videoListResp = JsonResponseParser.fromJson(response, VideoListResp.class);
            if (videoListResp != null && videoListResp.returnCode.equals("200")) {
                if (videoListResp.data != null) {
                    activity.videoList = videoListResp.data;

                    if (activity.videoList.list != null) {
                        // hasMore is true while the current page is below totalPage; for example,
                        // page 1 of 3 gives true and page 3 of 3 gives false.
                        if (activity.videoList.pager.page < activity.videoList.pager.totalPage) {
                            activity.hasMore = true;
                        } else {
                            activity.hasMore = false;
                        }

                        activity.adapter.setVideoCount(activity.videoList.pager.totalNum);
                        // Items are appended after whatever is already in the list, such as the
                        // UserInfo added by UserInfoCallback, so pages accumulate instead of
                        // replacing each other.
                        activity.items.addAll(activity.videoList.list);
                        activity.adapter.setItems(activity.items);
                    }
                }
            }

            // The event is sent for every non-empty response. On success the map is empty;
            // otherwise it carries the server code, or "data format error" when parsing returned
            // null.
            Map<String, String> map = new HashMap<String, String>();
            if (videoListResp != null) {
                if (!videoListResp.returnCode.equals("200")) {
                    map.put("errorCode", videoListResp.returnCode);
                }
            } else {
                map.put("errorCode", "data format error");
            }
            MobclickAgent.onEvent(activity, "error_h_video_users_releaseVideoList", map);
        }
    }
}
