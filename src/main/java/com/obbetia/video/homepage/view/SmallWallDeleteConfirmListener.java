/*
 * Handles a submitted HateTagPopup for a small wall item: it removes that item's video from its
 * VideoListAdapter and records the delete analytics event.
 */
package com.obbetia.video.homepage.view;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.homepage.view.hatepopup.HateTagPopup;
import com.umeng.analytics.MobclickAgent;

class SmallWallDeleteConfirmListener implements HateTagPopup.OnTagSubmitListener {
    final SmallWallDeleteListener owner;

    SmallWallDeleteConfirmListener(SmallWallDeleteListener owner) {
        this.owner = owner;
    }

    /**
     * Ignores the submitted result. The adapter must be a VideoListAdapter, or the cast throws.
     */
    @Override
    public void onClick(Object result) {
        ((VideoListAdapter)owner.wallItemView.adapter).removeVideo(owner.wallItemView.video);
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_video_home_delete_item");
    }
}
