/*
 * Settles the server's answer to an approval request that ApprovalClickListener started through
 * approve. The click has already shown a pressed icon and a count one higher. A confirmed approval
 * brings the Video model level with that display and posts an update event. Any other outcome puts
 * back the unpressed icon and the stored count, but only while requestPending is set. Both
 * handlers end by clearing that shared flag.
 */
package com.obbetia.video.tvpai.detail;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.event.VideoUpdateEvent;
import com.obbetia.video.data.ApprovalStateResp;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

class ApprovalCallback extends com.f.a.a.b.c {

    final LongVideoDetailView view;

    ApprovalCallback(LongVideoDetailView longVideoDetailView) {
        this.view = longVideoDetailView;
    }

    /**
     * Exception path: logs the error if there is one and rolls back the display. For example,
     * approvalTimes 5 shown as 6 returns to 5.
     */
    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug(LongVideoDetailView.TAG, "approvalVideo,onFailure,statusCode:" + e.toString());
        }

        if (view.requestPending) {
            view.approvalIcon.setBackgroundResource(R.drawable.video_icon_approval);
            view.approvalCountView.setText("" + view.video.approvalTimes);
        }

        view.requestPending = false;
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug(LongVideoDetailView.TAG, "approvalVideo,onSuccess. response = " + response + " , id = " + id);
        if (!TextUtils.isEmpty(response)) {
            ApprovalStateResp resp = JsonResponseParser.fromJson(response, ApprovalStateResp.class);
            // The approval counts only when all of these hold: a parsed body, data present, return
            // code 200 and isApproval true. Then approvalTimes goes from 5 to 6, matching what the
            // click already showed.
            if (resp != null && resp.data != null && resp.returnCode.equals("200") && resp.data.isApproval) {
                view.video.approvalTimes++;
                view.video.approvalState = 1;
                EventBus.getDefault().post(new VideoUpdateEvent(view.video));
            } else {
                // A non-200 code, no data, a refused approval or an unparsable body puts back the
                // unpressed icon and the stored count.
                if (view.requestPending) {
                    view.approvalIcon.setBackgroundResource(R.drawable.video_icon_approval);
                    view.approvalCountView.setText("" + view.video.approvalTimes);
                }
            }
        } else {
            if (view.requestPending) {
                view.approvalIcon.setBackgroundResource(R.drawable.video_icon_approval);
                view.approvalCountView.setText("" + view.video.approvalTimes);
            }
        }

        // Cleared on every path so that checkApprovable accepts the next tap.
        view.requestPending = false;
    }
}
