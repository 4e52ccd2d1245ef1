/*
 * Applies the reply to a reserve request. A "200" reply with data stores isReserve on the
 * activity's video and posts a VideoStateChangedEvent. The reserve control is then redrawn from
 * the stored state. Both overloads end by clearing reserveRequested, so the flag does not stay set
 * once a reply or an error has been handled.
 */
package com.obbetia.video.tvpai;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.ReserveStateResp;
import com.obbetia.video.event.VideoStateChangedEvent;

import de.greenrobot.event.EventBus;

class ReserveVideoCallback extends com.f.a.a.b.c {

    final LongVideoActivity activity;

    ReserveVideoCallback(LongVideoActivity longVideoActivity) {
        activity = longVideoActivity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("LongVideoActivity", "reserveVideo,onFailure,statusCode:" + e.toString());
        }
        // On error the stored reserveState is unchanged, so the control returns to its previous
        // state.
        activity.setReserveState(activity.video.reserveState);
        activity.reserveRequested = false;
    }

    @Override
    public void a(String response,int id) {
        DebugLog.debug("LongVideoActivity", "collectVideo,onSuccess. response = " + response + " , id = " + id);
        if (!TextUtils.isEmpty(response)) {
            ReserveStateResp resp = JsonResponseParser.fromJson(response, ReserveStateResp.class);
            if(resp != null && resp.data != null && resp.returnCode.equals("200"))
            {
                DebugLog.debug("LongVideoActivity","reserveStateResp:" +resp.data.isReserve);
                // isReserve is stored as is, without conversion, unlike the 1/0 mapping used for
                // attention.
                activity.video.reserveState = resp.data.isReserve;
                EventBus.getDefault().post(new VideoStateChangedEvent(activity.video));
            }
        }
        // Runs for every response, including empty or rejected ones, before the flag is cleared.
        activity.setReserveState(activity.video.reserveState);
        activity.reserveRequested = false;
    }
}
