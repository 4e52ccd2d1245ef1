/*
 * Handles the reply to an approval request for the activity's video. A confirmed approval raises
 * the video's approval count and state and posts a VideoStateChangedEvent over EventBus. Any other
 * outcome resets the approval icon and count text, but only while the activity's busy flag is set.
 * Both overloads of a clear busy as their last step, so the flag shared with LongVideoActivity is
 * released on every path.
 */
package com.obbetia.video.tvpai;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.ApprovalStateResp;
import com.obbetia.video.event.VideoStateChangedEvent;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

class ApprovalVideoCallback extends com.f.a.a.b.c {

    /**
     * The activity whose video, approval views and busy flag both overloads read and write.
     */
    final LongVideoActivity activity;

    ApprovalVideoCallback(LongVideoActivity longVideoActivity) {
        activity = longVideoActivity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("LongVideoActivity", "approvalVideo,onFailure,statusCode:" + e.toString());
        }
        // The reset runs only while busy is true. If busy is already false, the icon and text are
        // left as they are.
        if(activity.busy)
        {
            activity.approvalIcon.setBackgroundResource(R.drawable.video_icon_approval);
            activity.approvalText.setText(""+activity.video.approvalTimes);
        }
        activity.busy = false;
    }

    @Override
    public void a(String response,int id) {
        DebugLog.debug("LongVideoActivity", "approvalVideo,onSuccess. response = " + response + " , id = " + id);
        if (!TextUtils.isEmpty(response)) {
            ApprovalStateResp resp = JsonResponseParser.fromJson(response, ApprovalStateResp.class);
            // All four conditions must hold: a parsed response, returnCode "200", a data block,
            // and isApproval true. A "200" reply with isApproval false goes to the restore branch.
            if(resp != null && resp.returnCode.equals("200") && resp.data != null && resp.data.isApproval)
            {
                // The count rises only when the server reports isApproval, e.g. 41 becomes 42, and
                // listeners get the updated video. Otherwise the view is restored.
                activity.video.approvalTimes++;
                activity.video.approvalState = 1;
                EventBus.getDefault().post(new VideoStateChangedEvent(activity.video));
            }else
            {
                if(activity.busy)
                {
                    activity.approvalIcon.setBackgroundResource(R.drawable.video_icon_approval);
                    activity.approvalText.setText(""+activity.video.approvalTimes);
                }
            }
        }else
        {
            // An empty body is handled like a rejected reply: the icon and count are rebuilt from
            // the stored approvalTimes.
            if(activity.busy)
            {
                activity.approvalIcon.setBackgroundResource(R.drawable.video_icon_approval);
                activity.approvalText.setText(""+activity.video.approvalTimes);
            }
        }
        activity.busy = false;
    }
}
