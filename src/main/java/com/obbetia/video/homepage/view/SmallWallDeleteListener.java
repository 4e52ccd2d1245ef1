/*
 * Starts the delete flow for a small wall item. A click on its close icon logs a debug line and
 * shows a HateTagPopup for the item's video, anchored at that icon.
 */
package com.obbetia.video.homepage.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.obbetia.video.homepage.view.hatepopup.HateTagPopup;

class SmallWallDeleteListener implements View.OnClickListener {
    final SmallWallItemView wallItemView;

    SmallWallDeleteListener(SmallWallItemView wallItemView) {
        this.wallItemView = wallItemView;
    }

    @Override
    public void onClick(View view) {
        Log.d("SmallWallItemView", "onClick: ivClose");
        // Needs an Activity context for the popup. The confirm listener keeps this listener so it
        // can reach the item view and its adapter.
        HateTagPopup tagPopup = new HateTagPopup((Activity) wallItemView.getContext(),
                wallItemView.video);
        tagPopup.setListener(new SmallWallDeleteConfirmListener(this));
        tagPopup.showAt(wallItemView.closeView);
    }
}
