/*
 * Settles a tread request sent by tread, mirroring ApprovalCallback for the tread icon and count.
 * A confirmed tread raises treadTimes and sets treadState before posting an update event. Any
 * other result restores the unpressed icon and the stored count, but only while requestPending is
 * set. Both handlers clear requestPending, the same flag the approval flow sets and
 * checkApprovable reads.
 */
package com.obbetia.video.tvpai.detail;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.event.VideoUpdateEvent;
import com.obbetia.video.data.TreadStateResp;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

class TreadCallback extends com.f.a.a.b.c {

    final LongVideoDetailView view;

    TreadCallback(LongVideoDetailView longVideoDetailView) {
        this.view = longVideoDetailView;
    }

    /**
     * Exception path: logs the error and, if a request was pending, replaces the shown count with
     * treadTimes, for example 3, and the icon with the unpressed one.
     */
    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug(LongVideoDetailView.TAG, "treadVideo,onFailure,statusCode:" + e.toString());
        }

        if (view.requestPending) {
            view.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
            view.treadCountView.setText("" + view.video.treadTimes);
        }

        view.requestPending = false;
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug(LongVideoDetailView.TAG, "treadVideo,onSuccess. response = " + response + " , id = " + id);
        if (!TextUtils.isEmpty(response)) {
            TreadStateResp resp = JsonResponseParser.fromJson(response, TreadStateResp.class);
            // Only a parsed 200 response with data and isTread true updates the model; for
            // example, treadTimes 3 becomes 4.
            if (resp != null && resp.data != null && resp.returnCode.equals("200") && resp.data.isTread) {
                view.video.treadTimes++;
                view.video.treadState = 1;
                EventBus.getDefault().post(new VideoUpdateEvent(view.video));
            } else {
                // A non-200 code, no data, a refused tread or an unparsable body shows the unpressed
                // icon and the stored tread count again.
                if (view.requestPending) {
                    view.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
                    view.treadCountView.setText("" + view.video.treadTimes);
                }
            }
        } else {
            if (view.requestPending) {
                view.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
                view.treadCountView.setText("" + view.video.treadTimes);
            }
        }

        view.requestPending = false;
    }
}
