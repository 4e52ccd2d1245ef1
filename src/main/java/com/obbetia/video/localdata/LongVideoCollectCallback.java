/*
 * Handles the reply to LocalDataManager.syncLongVideoCollect. Failures are only logged. A reply
 * that parses with non-null data and return code "200" clears the stored long-video collect map
 * through the manager.
 */
package com.obbetia.video.localdata;

import android.content.Context;
import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.CollectResp;

/*用于更新本地已收藏的长视频，同步给服务器*/
class LongVideoCollectCallback extends com.f.a.a.b.c {

    /**
     * Held so a successful reply can clear the long-video store through the manager and context
     * that sent the request.
     */
    final LocalDataManager manager;
    final Context context;
    LongVideoCollectCallback(LocalDataManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("LocalDataManager","updateLocalLongVideoCollect,onFailure,statusCode:" + e.toString());
        }
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("LocalDataManager", "updateLocalLongVideoCollect,onSuccess. response = " + response);
        if (!TextUtils.isEmpty(response)){
            CollectResp collectResp = JsonResponseParser.fromJson(response, CollectResp.class);
            // An empty body, a null parse result, missing data or any other return code leaves the
            // local entries for the next sync.
            if(collectResp != null && collectResp.data != null && collectResp.returnCode.equals("200")){
                DebugLog.debug("LocalDataManager","collectVideo:" + collectResp.data.isCollect);
                manager.clearLongVideoCollect(context);
            }
        }
    }
}
