/*
 * Opens VideoDetailActivity from a TvPai wall item's title, with the same "videoId" and "video"
 * extras as the detail listener, but records no analytics event.
 */
package com.obbetia.video.homepage.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.player.VideoDetailActivity;

class TvPaiWallTitleClickListener implements View.OnClickListener {
    final TvPaiWallItemView wallItemView;

    TvPaiWallTitleClickListener(TvPaiWallItemView wallItemView) {
        this.wallItemView = wallItemView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(wallItemView.context, VideoDetailActivity.class);
        intent.putExtra("videoId", wallItemView.video.videoId);
        intent.putExtra("video", wallItemView.video);
        wallItemView.context.startActivity(intent);
    }
}
