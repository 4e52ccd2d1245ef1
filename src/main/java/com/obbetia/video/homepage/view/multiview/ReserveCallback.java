/*
 * Completes the request that Video1ColumnHolder.reserve posts. It writes the server's answer into
 * the requested NewVideo and repaints the button that reserve flipped before sending.
 */
package com.obbetia.video.homepage.view.multiview;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.ReserveStateResp;
import com.obbetia.video.data.newvideo.NewVideo;

/**
 * Finishes a reserve request for one Video1ColumnHolder. An accepted response sets reserve_state on
 * the requested video. Both outcomes clear the reserving flag and, while the holder still shows that
 * video, redraw the button from its reserve_state.
 */
class ReserveCallback extends com.f.a.a.b.c {
    private final Video1ColumnViewBinder.Video1ColumnHolder holder;
    /**
     * Captured when the request starts and compared by reference with holder.video later. If the
     * holder is rebound to another video during the request, that video's button is left
     * untouched.
     */
    private final NewVideo video;

    ReserveCallback(Video1ColumnViewBinder.Video1ColumnHolder holder) {
        this.holder = holder;
        this.video = holder.video;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug(Video1ColumnViewBinder.TAG, "reserveVideo,onFailure,statusCode:" + e.toString());
        }
        // Painting from the model here undoes the toggled state that reserve drew, because this
        // path changes no reserve_state.
        if (holder.video == video) {
            holder.updateReserveButton(holder.video.reserve_state);
        }
        holder.reserving = false;
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug(Video1ColumnViewBinder.TAG, "collectVideo,onSuccess. response = "
                + response + " , id = " + id);
        if (!TextUtils.isEmpty(response)) {
            ReserveStateResp reserveStateResp = JsonResponseParser.fromJson(response, ReserveStateResp.class);
            // Any other reply leaves reserve_state as it was, and the button returns to its
            // previous look. That covers an empty response, a null parse, missing data, or a
            // returnCode other than "200".
            if (reserveStateResp != null
                    && reserveStateResp.data != null
                    && reserveStateResp.returnCode.equals("200")) {
                DebugLog.debug(Video1ColumnViewBinder.TAG, "reserveStateResp:"
                        + reserveStateResp.data.isReserve);
                video.reserve_state = reserveStateResp.data.isReserve;
            }
        }
        if (holder.video == video) {
            holder.updateReserveButton(holder.video.reserve_state);
        }
        holder.reserving = false;
    }
}
