/*
 * When an item's close icon is clicked, shows a HateTagPopup for the item's video at that icon,
 * with a confirm listener that later removes the video.
 */
package com.obbetia.video.homepage.view;

import android.app.Activity;
import android.view.View;

import com.obbetia.video.homepage.view.hatepopup.HateTagPopup;

class SimpleWallDeleteListener implements View.OnClickListener {
    final SimpleWallItemView wallItemView;

    SimpleWallDeleteListener(SimpleWallItemView wallItemView) {
        this.wallItemView = wallItemView;
    }

    @Override
    public void onClick(View view) {
        // The cast needs the item view's context to be an Activity, or it throws
        // ClassCastException. Each click builds a new popup.
        HateTagPopup tagPopup = new HateTagPopup((Activity) wallItemView.getContext(),
                wallItemView.video);
        tagPopup.setListener(new SimpleWallDeleteConfirmListener(this));
        tagPopup.showAt(wallItemView.closeView);
    }
}
