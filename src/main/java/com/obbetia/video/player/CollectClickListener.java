/*
 * Handles a click on the collect control. It flips the fragment's displayed collect state, then
 * either asks the server to change it when logged in or stores the toggled video locally, and
 * records an analytics event.
 */
package com.obbetia.video.player;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.data.Video;
import com.obbetia.video.localdata.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class CollectClickListener implements View.OnClickListener {
    final DetailListFragment fragment;

    CollectClickListener(DetailListFragment detailListFragment) {
        this.fragment = detailListFragment;
    }

    @Override
    public void onClick(View view) {
        // Defaults to collecting; only an already-collected video (collectState 1) switches this
        // to false, and with no video the fragment state is not touched at all.
        boolean newState = true;
        if (this.fragment.video != null) {
            if (this.fragment.video.collectState == 1) {
                newState = false;
            }
            this.fragment.setCollectState(newState);
        }
        if (this.fragment.isLoggedIn()) {
            this.fragment.requestCollect(this.fragment.videoId);
        } else if (this.fragment.video != null) {
            // Not logged in: toggle the collect state and keep it locally
            Video video = this.fragment.video;
            video.collectState = this.fragment.video.collectState == 1 ? 0 : 1;
            // The saved map holds just this one entry, keyed by the fragment's video id.
            Map hashMap = new HashMap();
            hashMap.put(this.fragment.videoId, this.fragment.video);
            LocalDataManager.getInstance().saveCollectMap(MyApplication.getAppContext(), hashMap);
        }
        MobclickAgent.onEvent(this.fragment.getActivity(), "click_video_vddetail_collect");
    }
}
