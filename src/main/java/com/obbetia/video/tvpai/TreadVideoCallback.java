/*
 * Handles the reply to a tread request for the activity's video. A confirmed tread raises
 * treadTimes, sets treadState to 1, and posts a VideoStateChangedEvent over EventBus. Any other
 * outcome resets the tread icon and count text, but only while the activity's busy flag is set.
 * Both overloads clear busy as their last step; this is the same flag the approval callback uses,
 * so it is released on every path.
 */
package com.obbetia.video.tvpai;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.TreadStateResp;
import com.obbetia.video.event.VideoStateChangedEvent;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

class TreadVideoCallback extends com.f.a.a.b.c {

    /**
     * The activity whose video, tread views and busy flag both overloads read and write.
     */
    final LongVideoActivity activity;

    TreadVideoCallback(LongVideoActivity longVideoActivity) {
        activity = longVideoActivity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("LongVideoActivity", "treadVideo,onFailure,statusCode:" + e.toString());
        }
        // The reset runs only while busy is true; otherwise the tread views are left as they are.
        if(activity.busy)
        {
            activity.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
            activity.treadText.setText(""+activity.video.treadTimes);
        }
        activity.busy = false;
    }

    @Override
    public void a(String response,int id) {
        DebugLog.debug("LongVideoActivity", "treadVideo,onSuccess. response = " + response + " , id = " + id);
        if (!TextUtils.isEmpty(response)) {
            TreadStateResp resp = JsonResponseParser.fromJson(response, TreadStateResp.class);
            // All four conditions must hold. A "200" reply with isTread false takes the restore
            // branch, and the count stays unchanged.
            if(resp != null && resp.returnCode.equals("200") && resp.data != null && resp.data.isTread)
            {
                // The count rises only when the server reports isTread, e.g. 7 becomes 8, and
                // listeners get the updated video. Otherwise the view is restored.
                activity.video.treadTimes++;
                activity.video.treadState = 1;
                EventBus.getDefault().post(new VideoStateChangedEvent(activity.video));
            }else
            {
                if(activity.busy)
                {
                    activity.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
                    activity.treadText.setText(""+activity.video.treadTimes);
                }
            }
        }else
        {
            // An empty body is handled like a rejected reply: the icon and count are rebuilt from
            // the stored treadTimes.
            if(activity.busy)
            {
                activity.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
                activity.treadText.setText(""+activity.video.treadTimes);
            }
        }
        activity.busy = false;
    }
}
