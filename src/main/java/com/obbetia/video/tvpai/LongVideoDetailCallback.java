/*
 * Handles the long-video detail result for LongVideoActivity. The string override parses the JSON
 * envelope. When returnCode is 200 and data parses to a Video, it installs the video, overlays any
 * guest collect state saved under its episodesId, binds views, hides the tips view and loads
 * episodes from episodesNowUpdate. An empty body, another code, bad JSON or a null parse ends in
 * the empty tips view. Non-200 codes and the exception override are also reported to analytics.
 */
package com.obbetia.video.tvpai;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.Video;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LongVideoDetailCallback extends com.f.a.a.b.c {

    final LongVideoActivity activity;
    LongVideoDetailCallback(LongVideoActivity activity){ this.activity = activity; }
    @Override
    public void a(okhttp3.Call call, Exception e, int i) {
        // The failed tips view is shown whether or not e is null.
        activity.loadTipsView.showTips("网络异常,请检查后重试!", LoadTipsView.STATUS_FAILED);
        if (e != null)
        {
            DebugLog.debug("LongVideoActivity", "onFailure,statusCode:" + e.toString());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(MyApplication.getAppContext(), "error_h_video_getVideoDetail", map);
    }

    @Override
    public void a(String response, int i) {
        DebugLog.debug("LongVideoActivity", "onSuccess. response = " + response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // optInt yields 0 when returnCode is missing or not numeric, which lands in the
                // error branch below.
                int code = json.optInt("returnCode");
                if (code == 200) //请求结果正常
                {
                    // getJSONObject throws JSONException when data is absent; the catch below
                    // turns that into the empty tips view.
                    Video videoResult = JsonResponseParser.fromJson(json.getJSONObject("data").toString(), Video.class);
                    if (videoResult != null) {
                        activity.video = videoResult;
                        // Logged-in users keep the server's collectState; only guests have it
                        // replaced by the locally stored value.
                        if (!activity.isLoggedIn()) { //只处于非登录态才需要
                            Map<String, Video> map = LocalDataManager.getInstance().getLongVideoCollectMap(MyApplication.getAppContext());
                            if (map != null && !map.isEmpty()) {
                                // pendingVideo lives on the activity, so it holds this lookup's
                                // result, null when this episodesId was never saved.
                                activity.pendingVideo = map.get(activity.video.episodesId);
                                if (activity.pendingVideo != null) {
                                    // Done before bindVideoDetail so the first binding already
                                    // shows the guest's collect state.
                                    activity.video.collectState = activity.pendingVideo.collectState;
                                }
                            }
                        }
                        activity.bindVideoDetail();
                        activity.loadTipsView.setVisibility(View.GONE);
                        activity.loadEpisodes(activity.video.episodesNowUpdate);
                    } else { //数据格式有问题
                        activity.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                    }
                    // Runs whenever pendingVideo is non-null, including a value kept on the
                    // activity from an earlier response.
                    if (activity.pendingVideo != null) {
                        activity.video.collectState = activity.pendingVideo.collectState;
                    }
                } else {
                    Map map = new HashMap();
                    // The numeric code is the analytics value here, whereas the exception override
                    // records the string onError.
                    map.put("errorCode", code);
                    MobclickAgent.onEvent(MyApplication.getAppContext(), "error_h_video_getVideoDetail", map);
                    activity.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
            }
        } else {
            activity.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
        }
    }
}
