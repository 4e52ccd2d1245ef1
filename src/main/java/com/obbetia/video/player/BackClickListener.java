/*
 * Closes the video detail screen when the bound view is clicked by finishing the stored activity.
 */
package com.obbetia.video.player;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    BackClickListener(VideoDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
