/*
 * String callback for the reserve request posted by TVShowItemView.requestReserve. On both error
 * and response it ends the same way: it redraws the item's reserve button from video.reserveState
 * and clears reserveInProgress, which lets the next click send a request.
 */
package com.obbetia.video.views;

import android.text.TextUtils;

import com.httplib.okhttp.client.callback.StringCallback;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.data.ReserveStateResp;
import com.obbetia.video.api.json.JsonResponseParser;

class ReserveCallback extends StringCallback {
    final TVShowItemView itemView;

    ReserveCallback(TVShowItemView v) {
        itemView = v;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("TVShowListItemView", "reserveVideo,onFailure,statusCode:" + e.toString());
        }
        // requestReserve already flipped the button before sending, so redrawing from the stored
        // state undoes that change when the request fails.
        itemView.updateReserveButton(itemView.video.reserveState);
        itemView.reserveInProgress = false;
    }

    @Override
    public void onResponse(String response, int id) {
        DebugLog.debug("TVShowListItemView",
                "collectVideo,onSuccess. response = " + response + " , id = "
                        + id);
        if (!TextUtils.isEmpty(response)) {
            ReserveStateResp reserveStateResp = JsonResponseParser.fromJson(
                    response, ReserveStateResp.class);
            // The stored state changes only for a parsed body that has data and return code "200".
            // Otherwise the redraw below puts back the state shown before the click.
            if (reserveStateResp != null && reserveStateResp.data != null
                    && reserveStateResp.returnCode.equals("200")) {
                DebugLog.debug("TVShowListItemView",
                        "reserveStateResp:" + reserveStateResp.data.isReserve);
                itemView.video.reserveState = reserveStateResp.data.isReserve;
            }
        }
        itemView.updateReserveButton(itemView.video.reserveState);
        itemView.reserveInProgress = false;
    }
}
