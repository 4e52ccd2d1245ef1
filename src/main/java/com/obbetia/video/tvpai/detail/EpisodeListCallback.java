/*
 * Receives the episode-list response for the detail view, parses it, and passes the episode data
 * to showEpisodes only when the return code is "200".
 */
package com.obbetia.video.tvpai.detail;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.video.data.EpisodeListResp;

class EpisodeListCallback extends com.f.a.a.b.c {
    final LongVideoDetailView detail;

    EpisodeListCallback(LongVideoDetailView detail) {
        this.detail = detail;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int i) {
        // The exception-taking override only logs and changes nothing on screen.
        if (e != null) {
            DebugLog.debug(LongVideoDetailView.TAG, "getVideoEpisodes,onFailure,statusCode:" + e.toString());
        }
    }

    @Override
    public void a(String response, int i) {
        DebugLog.debug(LongVideoDetailView.TAG, "getVideoEpisodes,onSuccess. response = " + response);
        // Empty or null responses are ignored without any message, and so are parse results that
        // come back null.
        if (!TextUtils.isEmpty(response)) {
            EpisodeListResp remoteResp = BaseResp.load(response, EpisodeListResp.class);
            if (remoteResp != null && remoteResp.returnCode.equals("200")) {
                detail.showEpisodes(remoteResp.data);
            }
        }
    }
}
