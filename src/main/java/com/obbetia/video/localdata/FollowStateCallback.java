/*
 * Handles the reply to LocalDataManager.syncAttentionUsers. Failures are only logged. A reply that
 * parses with return code "200" clears the stored attention map, so the local follow list survives
 * until the server has taken it.
 */
package com.obbetia.video.localdata;

import android.content.Context;
import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.FollowStateResp;

class FollowStateCallback extends com.f.a.a.b.c {

    /**
     * Kept so the success path can reach clearAttention on the manager that sent the request.
     */
    final LocalDataManager manager;
    final Context context;
    FollowStateCallback(LocalDataManager manager,Context context){
        this.manager = manager;
        this.context = context;
    }
    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("LocalDataManager","onFailure,statusCode:" + e.toString());
        }
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("LocalDataManager", "onSuccess. response = " + response);
        if (!TextUtils.isEmpty(response)) {
            FollowStateResp followStateResp = JsonResponseParser.fromJson(response, FollowStateResp.class);
            // Unlike the collect callbacks, no data field is required here: a non-null parse
            // result with code "200" is enough to clear.
            if (followStateResp != null && followStateResp.returnCode.equals("200")) {
                manager.clearAttention(context);
            }
        }
    }
}
