/*
 * Handles a click on a movie card's tread control whenever holder.canVote() allows it. For a
 * logged-in user it shows treadTimes + 1 and sends a server request, whose outcome TreadCallback
 * settles through holder.requesting. Otherwise the tread is recorded at once on the video and on
 * the card's tread record, which is saved locally.
 */
package com.obbetia.video.homepage.view;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

class TreadClickListener implements View.OnClickListener {

    final MovieWallItemView holder;
    TreadClickListener(MovieWallItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Map map;
        if (holder.canVote()) {
            if (holder.isLoggedIn()) {
                // Set before the request so TreadCallback knows the optimistic display may need
                // reverting.
                holder.requesting = true;
                holder.treadIcon.setBackgroundResource(R.drawable.video_icon_tread_pressed);
                holder.treadCount.setText("" + (holder.video.treadTimes + 1));

                holder.treadVideo(holder.video.videoId);
            } else {
                holder.treadIcon.setBackgroundResource(R.drawable.video_icon_tread_pressed);
                holder.treadCount.setText("" + (holder.video.treadTimes + 1));

                // With no server round trip, the counters are bumped here to match the count just
                // shown, e.g. 7 becomes 8.
                holder.video.treadState = 1;
                holder.video.treadTimes += 1;
                holder.tread.treadState = 1;

                map = new HashMap<>();
                // A one-entry map keyed by videoId is passed to saveTreadMap.
                map.put(holder.video.videoId, holder.tread);
                LocalDataManager.getInstance().saveTreadMap(MyApplication.getAppContext(), map);
            }
            MobclickAgent.onEvent(holder.getContext(), "click_video_home_tread");
        }
    }
}
