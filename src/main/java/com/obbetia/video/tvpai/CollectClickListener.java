/*
 * Toggles the collected state of the long video shown, and does nothing while activity.video is
 * null. The button flips first. Guests then flip collectState in the model and save the whole
 * video locally, while logged-in users go through the activity's collectVideo. The analytics event
 * is sent only when a video exists.
 */
package com.obbetia.video.tvpai;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class CollectClickListener implements View.OnClickListener{
    final LongVideoActivity activity;
    CollectClickListener(LongVideoActivity longVideoActivity){activity = longVideoActivity;}

    @Override
    public void onClick(View v) {
        if (activity.video != null) {
            // The flip is computed before the guest branch changes collectState, so button and
            // model end up agreeing: a state of 0 shows collected and then becomes 1.
            activity.setCollectState(activity.video.collectState != 1);
            if (!activity.isLoggedIn()) { //未登录时本地手动操作收藏状态
                // Guest state is stored under episodesId, the key LongVideoDetailCallback reads back
                // on the next load.
                activity.video.collectState = activity.video.collectState == 1 ? 0 : 1;
                Map map = new HashMap();
                map.put(activity.video.episodesId, activity.video);
                LocalDataManager.getInstance().saveLongVideoCollectMap(MyApplication.getAppContext(), map);
            }
            else { //已登录
                activity.collectVideo();
            }
            MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_collect");
        }
    }
}
