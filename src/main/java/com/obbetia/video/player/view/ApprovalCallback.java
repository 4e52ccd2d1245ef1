/*
 * Handles the reply to an approval request from a VideoInfoView and brings the view's icon, count
 * text and video into line with it. The overload taking an exception resets the display. The
 * overload taking the response text counts the approval only when the parsed reply is complete,
 * has return code "200" and has a true isApproval flag. Both overloads end by clearing
 * votePending, the same field TreadCallback uses.
 */
package com.obbetia.video.player.view;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.ApprovalStateResp;
import com.obbetia.video.event.VideoUpdateEvent;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

class ApprovalCallback extends com.f.a.a.b.c {
    final VideoInfoView infoView;

    ApprovalCallback(VideoInfoView videoInfoView) {
        infoView = videoInfoView;
    }

    @Override
    public void a(okhttp3.Call call, Exception exception, int i) {
        if (exception != null)
            DebugLog.debug("VideoInfoView", (new StringBuilder()).append("approvalVideo,").append("onFailure,statusCode:").append(exception.toString()).toString());
        // The reset puts back the default icon and the unchanged approvalTimes, so with 5 stored
        // the text reads "5" again.
        if (infoView.votePending) {
            infoView.approvalIcon.setBackgroundResource(R.drawable.video_icon_approval);
            infoView.approvalText.setText((new StringBuilder()).append("").append(infoView.video.approvalTimes).toString());
        }
        infoView.votePending = false;
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("VideoInfoView", (new StringBuilder()).append("approvalVideo,").append("onSuccess. response = ").append(response).append(" , id = ").append(id).toString());
        if (!TextUtils.isEmpty(response)) {
            ApprovalStateResp resp = JsonResponseParser.fromJson(response, ApprovalStateResp.class);
            // A "200" reply with isApproval false does not count, and it falls to the reset
            // branch.
            if (resp != null && resp.data != null && resp.returnCode.equals("200") && resp.data.isApproval) {
                // Only here does the stored count grow, e.g. 5 to 6. The changed video is then
                // broadcast as a VideoUpdateEvent.
                infoView.video.approvalTimes = 1 + infoView.video.approvalTimes;
                infoView.video.approvalState = 1;
                EventBus.getDefault().post(new VideoUpdateEvent(infoView.video));
            } else if (infoView.votePending) {
                infoView.approvalIcon.setBackgroundResource(R.drawable.video_icon_approval);
                infoView.approvalText.setText((new StringBuilder()).append("").append(infoView.video.approvalTimes).toString());
            }
        } else if (infoView.votePending) {
            infoView.approvalIcon.setBackgroundResource(R.drawable.video_icon_approval);
            infoView.approvalText.setText((new StringBuilder()).append("").append(infoView.video.approvalTimes).toString());
        }
        infoView.votePending = false;
    }
}
