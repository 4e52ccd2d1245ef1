/*
 * Handles a tap on the tread control of a TvPaiWallItemView once canVote allows it. A logged-in
 * user gets the pressed icon and a count one higher while requesting is set and treadVideo sends
 * the request; a logged-out user gets the same display, but the video's state and count are
 * changed and saved on the device instead. Both paths then report an analytics event.
 */
package com.obbetia.video.homepage.view;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.data.local.LocalTread;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 踩控件监听器
 */
class TvPaiTreadClickListener implements View.OnClickListener {

    final TvPaiWallItemView itemView;

    TvPaiTreadClickListener(TvPaiWallItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // 网络正常且尚未赞或踩时才处理
        if (itemView.canVote()) {
            if (itemView.isLoggedIn()) {
                itemView.requesting = true;
                itemView.treadIcon.setBackgroundResource(R.drawable.video_icon_tread_pressed);
                // The addition runs before the string concatenation, e.g. treadTimes 4 shows "5";
                // video.treadTimes itself stays 4 on this path.
                itemView.treadCount.setText(itemView.video.treadTimes + 1 + "");
                itemView.treadVideo(itemView.video.videoId);
            } else {
                itemView.treadIcon.setBackgroundResource(R.drawable.video_icon_tread_pressed);
                itemView.treadCount.setText(itemView.video.treadTimes + 1 + "");
                // 将用户的行为保存到本地。
                itemView.video.treadState = 1;
                itemView.video.treadTimes++;
                // Uses the tread record that setData builds while no access token is present; the
                // map saved holds only this video's entry.
                itemView.tread.treadState = itemView.video.treadState;
                Map<Integer, LocalTread> map = new HashMap<>();
                map.put(itemView.video.videoId, itemView.tread);
                LocalDataManager.getInstance().saveTreadMap(MyApplication.getAppContext(), map);
            }
            MobclickAgent.onEvent(itemView.getContext(), "click_video_home_tread");
        }
    }
}
