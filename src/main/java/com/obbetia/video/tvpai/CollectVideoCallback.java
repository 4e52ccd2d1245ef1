/*
 * Applies the reply to a collect request through the activity's setCollectState and reports
 * outcomes to analytics under one event name. Only a "200" reply with a data block changes the
 * view. An exception, an empty body or any other reply leaves the view as it was.
 */
package com.obbetia.video.tvpai;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.CollectResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class CollectVideoCallback extends com.f.a.a.b.c {

    final LongVideoActivity activity;

    CollectVideoCallback(LongVideoActivity longVideoActivity) {
        activity = longVideoActivity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("LongVideoActivity", "collectVideo,onFailure,statusCode:" + e.toString());
        }
        // The error path only logs and records errorCode "onError"; the collect view is not
        // touched.
        Map<String, String> map = new HashMap<String, String>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(MyApplication.getAppContext(), "error_h_video_users_collectVideo", map);
    }

    @Override
    public void a(String response,int id) {
        DebugLog.debug("LongVideoActivity", "collectVideo,onSuccess. response = " + response + " , id = " + id);
        if (!TextUtils.isEmpty(response)) {
            CollectResp resp = JsonResponseParser.fromJson(response, CollectResp.class);
            if(resp != null && resp.data != null && resp.returnCode.equals("200"))
            {
                DebugLog.debug("LongVideoActivity","collectVideo:" +resp.data.isCollect);
                // isCollect goes straight to the activity; the video object itself is not updated
                // here.
                activity.setCollectState(resp.data.isCollect);
            }
            // For a "200" reply the map stays empty, so the event still fires but without an
            // errorCode. A non-"200" code or an unparsable body fills the map in.
            Map<String, String> map = new HashMap<String, String>();
            if(resp != null)
            {
                if(!resp.returnCode.equals("200"))
                    map.put("errorCode", resp.returnCode);
            }else
            {
                map.put("errorCode", "data format error");
            }
            MobclickAgent.onEvent(MyApplication.getAppContext(), "error_h_video_users_collectVideo", map);
        }
    }
}
