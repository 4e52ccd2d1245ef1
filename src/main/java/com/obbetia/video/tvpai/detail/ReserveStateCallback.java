/*
 * Handles the outcome of the reserve request for the detail view. A parsed response with data and
 * return code "200" updates video.reserveState and posts a VideoUpdateEvent on the default
 * EventBus; in every other case the stored state is left as it was. Both overrides end by
 * redrawing the reserve button from video.reserveState and clearing reservePending.
 */
package com.obbetia.video.tvpai.detail;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.event.VideoUpdateEvent;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.ReserveStateResp;

import de.greenrobot.event.EventBus;

class ReserveStateCallback extends com.f.a.a.b.c {
    final LongVideoDetailView detail;

    ReserveStateCallback(LongVideoDetailView detail) {
        this.detail = detail;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int i) {
        if (e != null) {
            DebugLog.debug(LongVideoDetailView.TAG, "reserveVideo,onFailure,statusCode:" + e.toString());
        }
        // Redraws the button from the unchanged stored state, so the screen matches the value kept
        // in video.
        detail.setReserved(detail.video.reserveState);
        detail.reservePending = false;
    }

    @Override
    public void a(String response, int i) {
        DebugLog.debug(LongVideoDetailView.TAG, "onSuccess. response = " + response + " , id = " + i);
        if (!TextUtils.isEmpty(response)) {
            ReserveStateResp reserveStateResp = JsonResponseParser.fromJson(response, ReserveStateResp.class);
            if (reserveStateResp != null && reserveStateResp.data != null && reserveStateResp.returnCode.equals("200")) {
                DebugLog.debug(LongVideoDetailView.TAG, "reserveStateResp:" + reserveStateResp.data.isReserve);
                detail.video.reserveState = reserveStateResp.data.isReserve;
                EventBus.getDefault().post(new VideoUpdateEvent(detail.video));
            }
        }
        // This runs whether or not parsing succeeded, so a rejected or empty response also redraws
        // the button from the old state.
        detail.setReserved(detail.video.reserveState);
        detail.reservePending = false;
    }
}
