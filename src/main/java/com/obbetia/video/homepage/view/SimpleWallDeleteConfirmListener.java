/*
 * Handles a submitted HateTagPopup that a SimpleWallDeleteListener opened: it removes the item's
 * video from the list adapter and logs the delete analytics event.
 */
package com.obbetia.video.homepage.view;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.homepage.view.hatepopup.HateTagPopup;
import com.umeng.analytics.MobclickAgent;

class SimpleWallDeleteConfirmListener implements HateTagPopup.OnTagSubmitListener {
    final SimpleWallDeleteListener owner;

    SimpleWallDeleteConfirmListener(SimpleWallDeleteListener owner) {
        this.owner = owner;
    }

    /**
     * Ignores the submitted result. The item's adapter must be a VideoListAdapter, or the cast
     * throws ClassCastException.
     */
    @Override
    public void onClick(Object result) {
        ((VideoListAdapter)owner.wallItemView.adapter).removeVideo(owner.wallItemView.video);
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_video_home_delete_item");
    }
}
