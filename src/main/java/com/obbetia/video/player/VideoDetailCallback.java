/*
 * Turns a video-detail reply into the fragment's first row and starts the rest of the load chain.
 * A reply with returnCode 200 and a data object is parsed into a Video. The Video is handed to the
 * fragment's callback and stored, and loadRecommendList follows; its RecommendCallback goes on to
 * related videos and comments. The video's comment count and collect state then set the header
 * views. A network failure shows the failure tip, and any reply that cannot be used shows the
 * empty tip instead.
 */
package com.obbetia.video.player;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.data.Video;
import com.obbetia.video.api.json.JsonResponseParser;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class VideoDetailCallback extends com.f.a.a.b.c {
    final DetailListFragment fragment;

    VideoDetailCallback(DetailListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        // STATUS_FAILED is used only on this path; every unusable response uses STATUS_EMPTY.
        fragment.loadTipsView.showTips("网络异常,请检查后重试!", LoadTipsView.STATUS_FAILED);
        if (e != null) {
            DebugLog.debug("DetailListFragment", "onFailure,statusCode:" + e.toString());
        }

        Map<String, String> map = new HashMap<>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(fragment.getContext(), "error_h_video_getVideoDetail", map);

    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("DetailListFragment", "onSuccess. response = " + response);
        // An empty response shows the same tip as a response without data.
        boolean isEmpty = TextUtils.isEmpty(response);
        try {
            if (!isEmpty) {
                JSONObject jo = new JSONObject(response);
                // optInt gives 0 for a missing code. That falls into the else branch and is
                // recorded with errorCode 0.
                int returnCode = jo.optInt("returnCode");
                if (returnCode == 200) {
                    // getJSONObject throws JSONException when data is missing or is not an object,
                    // and the catch below turns that into the empty tip.
                    Video video = JsonResponseParser.fromJson(jo.getJSONObject("data").toString(), Video.class);

                    if (video != null) {
                        fragment.loadTipsView.setVisibility(View.GONE);
                        if (null != fragment.callback) {
                            // When no callback is set, the video is still stored and shown in the
                            // list.
                            fragment.callback.onVideoSelected(video);
                        }
                        fragment.video = video;

                        fragment.loadRecommendList();
                        // A collectState from cachedVideo replaces the server's value, and it is
                        // copied before updateCollectIcon reads it below.
                        if (null != fragment.cachedVideo) {
                            fragment.video.collectState = fragment.cachedVideo.collectState;
                        }

                        fragment.items.add(fragment.video);
                        fragment.adapter.setItems(fragment.items);

                        // currentPage receives the comment count. For example, 12 shows "12" in
                        // commentCountView, while 0 hides that view.
                        fragment.currentPage = video.commentTimes;
                        if (fragment.currentPage > 0) {
                            fragment.commentCountView.setText(fragment.currentPage + "");
                            fragment.commentCountView.setVisibility(View.VISIBLE);
                        } else {
                            fragment.commentCountView.setVisibility(View.GONE);
                        }

                        // Passes true only for collectState 1; any other value passes false.
                        fragment.updateCollectIcon(fragment.video.collectState == 1);
                    } else {
                        fragment.loadTipsView.showTips("\u670d\u52a1\u5668\u6ca1\u7ed9\u6211\u6570\u636e\u561e\uff01", LoadTipsView.STATUS_EMPTY);
                    }
                } else {
                    Map map = new HashMap<>();
                    map.put("errorCode", returnCode);
                    MobclickAgent.onEvent(fragment.getContext(), "error_h_video_getVideoDetail", map);

                    fragment.loadTipsView.showTips("\u670d\u52a1\u5668\u6ca1\u7ed9\u6211\u6570\u636e\u561e\uff01", LoadTipsView.STATUS_EMPTY);
                }


            } else {
                fragment.loadTipsView.showTips("\u670d\u52a1\u5668\u6ca1\u7ed9\u6211\u6570\u636e\u561e\uff01", LoadTipsView.STATUS_EMPTY);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.loadTipsView.showTips("\u670d\u52a1\u5668\u6ca1\u7ed9\u6211\u6570\u636e\u561e\uff01", LoadTipsView.STATUS_EMPTY);
        }
    }
}
