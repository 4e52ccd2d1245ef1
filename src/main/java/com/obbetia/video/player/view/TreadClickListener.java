/*
 * Records a tread on the video in a VideoInfoView, acting only when canApprove returns true. When
 * logged in, it shows the new count and sends the request, leaving the stored count to
 * TreadCallback. When logged out, it updates the video, broadcasts it and saves the tread record
 * locally. The click analytics event is sent even when canApprove is false.
 */
package com.obbetia.video.player.view;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.localdata.LocalDataManager;
import com.obbetia.video.event.VideoUpdateEvent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

class TreadClickListener implements View.OnClickListener {
    final VideoInfoView infoView;
    TreadClickListener(VideoInfoView videoInfoView) {
        infoView = videoInfoView;
    }

    @Override
    public void onClick(View view) {
        if (infoView.canApprove()) {
            if (infoView.isLoggedIn()) {
                // This is set before the request so the callback sees it and can reset the display
                // if the tread is not counted.
                infoView.votePending = true;
                infoView.setTread(true);
                infoView.treadText.setText((new StringBuilder()).append("").append(infoView.video.treadTimes + 1).toString());
                infoView.requestTread(infoView.video.videoId);
            } else {
                // Not logged in: keep the tread state locally
                infoView.setTread(true);
                infoView.treadText.setText((new StringBuilder()).append("").append(infoView.video.treadTimes + 1).toString());
                infoView.video.treadState = 1;
                // Here the stored count grows at once, so the text and the count agree: 7 stored
                // becomes "8" shown and 8 stored.
                infoView.video.treadTimes = infoView.video.treadTimes + 1;
                EventBus.getDefault().post(new VideoUpdateEvent(infoView.video));
                infoView.tread.treadState = 1;
                HashMap map = new HashMap();
                map.put(infoView.video.videoId, infoView.tread);
                LocalDataManager.getInstance().saveTreadMap(MyApplication.getAppContext(), map);
            }
        }
        MobclickAgent.onEvent(infoView.getContext(), "click_video_vddetail_tread");
    }
}
