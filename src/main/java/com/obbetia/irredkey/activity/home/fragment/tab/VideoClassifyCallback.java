/*
 * Handles the two outcomes of the video category request. The overload taking an exception logs it
 * and, only if nothing has loaded yet, reports an analytics error and shows a network failure tip.
 * The overload taking the response string hides the tips when the string matches the cached copy.
 * Otherwise it parses the string, then either reports an error or caches it and builds the pages.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.VideoClassListResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class VideoClassifyCallback extends com.f.a.a.b.c {

    VideoClassifyCallback(FragmentVideo fragmentVideo, String classify){
        this.fragmentVideo = fragmentVideo;
        this.classify = classify;
    }

    final FragmentVideo fragmentVideo;
    final String classify;

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("FragmentVideo", "onFailure,statusCode:" + e.toString());
        }
        // When pages are already loaded, the failure is only logged and the current content stays
        // on screen.
        if (!fragmentVideo.loaded) {
            Map<String, String> umap = new HashMap<String, String>();
            umap.put("errorCode", "onError");
            MobclickAgent.onEvent(fragmentVideo.getContext(), "error_h_video_getVideoClassify", umap);
            fragmentVideo.loadTipsView.setVisibility(View.VISIBLE);
            fragmentVideo.loadTipsView.showTips("网络有问题", LoadTipsView.STATUS_FAILED);
        }
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("FragmentVideo", "onSuccess. response = " + response);
        // A response identical to the cached one is not parsed again and the pages are not
        // rebuilt.
        if (response.equals(fragmentVideo.readCachedClassify())) {
            fragmentVideo.loadTipsView.setVisibility(View.GONE);
        } else {
            // An empty response changes nothing, so whatever tip is showing stays.
            if (!TextUtils.isEmpty(response)) {
                fragmentVideo.classListResp = JsonResponseParser.fromJson(response, VideoClassListResp.class);
                if (fragmentVideo.classListResp == null || fragmentVideo.classListResp.data == null) {
                    // With no classify value the empty tip is shown; with one, the tips are just
                    // hidden.
                    if (TextUtils.isEmpty(classify)) {
                        fragmentVideo.loadTipsView.setVisibility(View.VISIBLE);
                        fragmentVideo.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                    } else {
                        fragmentVideo.loadTipsView.setVisibility(View.GONE);
                    }
                    Map<String, String> umap = new HashMap<String, String>();
                    if (fragmentVideo.classListResp != null) {
                        // A returnCode of "200", or none, leaves errorCode unset, but the event is
                        // still sent.
                        if (fragmentVideo.classListResp.returnCode != null
                                && !fragmentVideo.classListResp.returnCode.equals("200")) {
                            umap.put("errorCode", fragmentVideo.classListResp.returnCode);
                        }
                    } else {
                        // Reached when parsing gave no object at all rather than an object without
                        // data.
                        umap.put("errorCode", "data format eror");
                    }
                    MobclickAgent.onEvent(fragmentVideo.getContext(), "error_h_video_getVideoClassify", umap);
                } else {
                    // The response is cached before the pages are built, so the next identical
                    // response takes the short path above.
                    fragmentVideo.cacheClassify(response);
                    fragmentVideo.setupPages();
                    fragmentVideo.loadTipsView.setVisibility(View.GONE);
                }
            }
        }

    }
}
