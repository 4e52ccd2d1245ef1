/*
 * Handles the reply to a reserve request from a VideoRelatedItemView. Both overloads redraw the
 * button from video.reserveState and clear the reserving flag, which lets reserveVideo send
 * another request. Only a complete reply with return code "200" changes reserveState, and it takes
 * the server's isReserve as it is.
 */
package com.obbetia.video.player.view;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.ReserveStateResp;

class ReserveCallback extends com.f.a.a.b.c {
    final VideoRelatedItemView itemView;

    ReserveCallback(VideoRelatedItemView videoRelatedItemView) {
        itemView = videoRelatedItemView;
    }

    @Override
    public void a(okhttp3.Call call, Exception exception, int i) {
        if (exception != null)
            DebugLog.debug("VideoRelatedItemView", (new StringBuilder()).append("reserveVideo,").append("onFailure,statusCode:").append(exception.toString()).toString());
        // reserveVideo showed the toggled state without changing reserveState, so this redraw puts
        // the button back as it was.
        itemView.updateReserveState(itemView.video.reserveState);
        itemView.reserving = false;
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("VideoRelatedItemView", (new StringBuilder()).append("collectVideo,").append("onSuccess. response = ").append(response).append(" , id = ").append(id).toString());
        if (!TextUtils.isEmpty(response)) {
            ReserveStateResp resp = JsonResponseParser.fromJson(response, ReserveStateResp.class);
            if (resp != null && resp.data != null && resp.returnCode.equals("200")) {
                DebugLog.debug("VideoRelatedItemView", (new StringBuilder()).append("reserveStateResp:").append(resp.data.isReserve).toString());
                itemView.video.reserveState = resp.data.isReserve;
            }
        }
        // Runs for empty, unparsable and rejected replies too, so the button always ends up
        // matching the stored state.
        itemView.updateReserveState(itemView.video.reserveState);
        itemView.reserving = false;
    }
}
