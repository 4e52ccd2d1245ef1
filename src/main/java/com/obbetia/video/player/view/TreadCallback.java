/*
 * Handles the reply to a tread request from a VideoInfoView and brings the tread icon, count text
 * and video into line with it. The overload taking an exception resets the display. The overload
 * taking the response text counts the tread only when the parsed reply is complete, has return
 * code "200" and has a true isTread flag. It mirrors ApprovalCallback, which clears the same
 * votePending field.
 */
package com.obbetia.video.player.view;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.TreadStateResp;
import com.obbetia.video.event.VideoUpdateEvent;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

class TreadCallback extends com.f.a.a.b.c {
    final VideoInfoView infoView;

    TreadCallback(VideoInfoView videoInfoView) {
        infoView = videoInfoView;
    }

    @Override
    public void a(okhttp3.Call call, Exception exception, int i) {
        if (exception != null)
            DebugLog.debug("VideoInfoView", (new StringBuilder()).append("treadVideo,").append("onFailure,statusCode:").append(exception.toString()).toString());
        // votePending is the flag TreadClickListener sets; the two must stay in step.
        if (infoView.votePending) {
            // TreadClickListener showed treadTimes + 1 without storing it. Writing treadTimes
            // back, e.g. 7 after showing 8, undoes that display.
            infoView.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
            infoView.treadText.setText((new StringBuilder()).append("").append(infoView.video.treadTimes).toString());
        }
        infoView.votePending = false;
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("VideoInfoView", (new StringBuilder()).append("treadVideo,").append("onSuccess. response = ").append(response).append(" , id = ").append(id).toString());
        if (!TextUtils.isEmpty(response)) {
            TreadStateResp resp = JsonResponseParser.fromJson(response, TreadStateResp.class);
            if (resp != null && resp.data != null && resp.returnCode.equals("200") && resp.data.isTread) {
                // Now the stored count catches up with the text already shown, e.g. 7 becomes 8,
                // and the video is broadcast as a VideoUpdateEvent.
                infoView.video.treadTimes = 1 + infoView.video.treadTimes;
                infoView.video.treadState = 1;
                EventBus.getDefault().post(new VideoUpdateEvent(infoView.video));
            } else if (infoView.votePending) {
                infoView.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
                infoView.treadText.setText((new StringBuilder()).append("").append(infoView.video.treadTimes).toString());
            }
        } else if (infoView.votePending) {
            infoView.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
            infoView.treadText.setText((new StringBuilder()).append("").append(infoView.video.treadTimes).toString());
        }
        infoView.votePending = false;
    }
}
