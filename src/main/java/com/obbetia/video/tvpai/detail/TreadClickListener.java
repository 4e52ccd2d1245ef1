/*
 * Registers a tread on the current video when the detail view's checkApprovable passes, and logs
 * every click to analytics whether or not it passed. Logged-in users get an immediate count and a
 * server call through tread. Other users get the change applied to the video, broadcast, and saved
 * locally.
 */
package com.obbetia.video.tvpai.detail;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.event.VideoUpdateEvent;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

class TreadClickListener implements View.OnClickListener {
    final LongVideoDetailView detail;

    TreadClickListener(LongVideoDetailView detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (detail.checkApprovable()) {
            if (detail.isLoggedIn()) {
                detail.requestPending = true;
                detail.setTread(true);
                // Shows treadTimes plus one without storing it; for example, 5 displays as "6"
                // while video.treadTimes stays 5.
                detail.treadCountView.setText("" + (detail.video.treadTimes + 1));
                detail.tread(detail.video.videoId);
            } else {
                detail.setTread(true);
                detail.treadCountView.setText("" + (detail.video.treadTimes + 1));
                // Here the model is updated before the VideoUpdateEvent is posted, so listeners
                // receive the new state and count.
                detail.video.treadState = 1;
                detail.video.treadTimes += 1;
                EventBus.getDefault().post(new VideoUpdateEvent(detail.video));
                detail.localTread.treadState = 1;
                Map treadMap = new HashMap<>();
                treadMap.put(detail.video.videoId, detail.localTread);
                LocalDataManager.getInstance().saveTreadMap(MyApplication.getAppContext(), treadMap);
            }
        }
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_tread");
    }
}
