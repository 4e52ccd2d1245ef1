/*
 * Loads the episode list for the activity. A non-empty reply with returnCode "200" is parsed as
 * EpisodeListResp through BaseResp.load, and its data is passed to showEpisodes. Errors, empty
 * bodies and other codes are at most logged and leave the episode display untouched.
 */
package com.obbetia.video.tvpai;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.video.data.EpisodeListResp;

class VideoEpisodesCallback extends com.f.a.a.b.c {

    final LongVideoActivity activity;

    VideoEpisodesCallback(LongVideoActivity longVideoActivity) {
        activity = longVideoActivity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("LongVideoActivity", "getVideoEpisodes,onFailure,statusCode:" + e.toString());
        }
    }

    @Override
    public void a(String response,int id) {
        DebugLog.debug("LongVideoActivity", "getVideoEpisodes,onSuccess. response = " + response);
        if (!TextUtils.isEmpty(response)) {
            EpisodeListResp resp = BaseResp.load(response, EpisodeListResp.class);
            if(resp != null && resp.returnCode.equals("200"))
            {
                // resp.data is not checked here, so showEpisodes receives whatever the reply
                // carried.
                activity.showEpisodes(resp.data);
            }

        }
    }
}
