/*
 * Handles the reply to the request sent by LocalDataManager.syncCollectVideos. Failures are only
 * logged. A reply that parses with non-null data and return code "200" wipes the stored
 * short-video collect map, so local entries are dropped only after the server accepts them.
 */
package com.obbetia.video.localdata;

import android.content.Context;
import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.CollectResp;

class CollectVideoCallback extends com.f.a.a.b.c {
    /**
     * Held so that a successful reply can clear the store through the same manager and context
     * that sent the request.
     */
    final LocalDataManager manager;
    final Context context;
    CollectVideoCallback(LocalDataManager manager,Context context){
        this.manager = manager;
        this.context = context;
    }
    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("LocalDataManager", "collectVideo,onFailure,statusCode:" + e.toString());
        }
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("LocalDataManager", "collectVideo,onSuccess. response = " + response + " , id = " + id);
        if (!TextUtils.isEmpty(response)) {
            CollectResp collectResp = JsonResponseParser.fromJson(response, CollectResp.class);
            // An empty body, a null parse result, missing data or any other return code leaves the
            // local map in place for a later sync.
            if (collectResp != null && collectResp.data != null && collectResp.returnCode.equals("200")) {
                DebugLog.debug("LocalDataManager", "collectVideo:" + collectResp.data.isCollect);
                manager.clearCollect(context);
            }
        }
    }
}
