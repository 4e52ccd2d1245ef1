/*
 * Handles a tap on the tread control of the long-video screen, the same way ApprovalClickListener
 * does, using treadState, treadTimes and localTread. Once checkCanOperate passes, logged-in users
 * see the count plus one, busy is set and treadVideo is called. Guests also get the model updated,
 * a VideoUpdateEvent posted and localTread saved keyed by videoId. Analytics are sent whether or
 * not the gate passed.
 */
package com.obbetia.video.tvpai;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.event.VideoUpdateEvent;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

class TreadClickListener implements View.OnClickListener{
    final LongVideoActivity activity;
    TreadClickListener(LongVideoActivity a){activity = a;}
    @Override
    public void onClick(View v) {
        if (activity.checkCanOperate()) {
            if (activity.isLoggedIn()){
                activity.busy = true;
                activity.setTreadState(true);
                // Display only: treadTimes 3 shows 4, while the field stays 3 in this branch.
                activity.treadText.setText((activity.video.treadTimes + 1) + "");
                activity.treadVideo(activity.video.videoId);
            }
            else { //未登录
                activity.setTreadState(true);
                activity.treadText.setText((activity.video.treadTimes + 1) + "");
                // The model changes here, so the posted event carries the same state and count the
                // guest sees.
                activity.video.treadState = 1;
                activity.video.treadTimes += 1;
                EventBus.getDefault().post(new VideoUpdateEvent(activity.video));
                activity.localTread.treadState = 1;
                Map map = new HashMap();
                map.put(activity.video.videoId, activity.localTread);
                LocalDataManager.getInstance().saveTreadMap(MyApplication.getAppContext(), map);
            }
        }
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_tread");
    }
}
