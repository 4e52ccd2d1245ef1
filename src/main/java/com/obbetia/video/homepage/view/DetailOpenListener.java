/*
 * On a click, opens VideoDetailActivity with the card's videoId and video as extras. It builds the
 * same intent as DetailClickListener but sends no analytics event.
 */
package com.obbetia.video.homepage.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.player.VideoDetailActivity;

class DetailOpenListener implements View.OnClickListener {

    final MovieWallItemView holder;

    DetailOpenListener(MovieWallItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context,
                VideoDetailActivity.class);
        intent.putExtra("videoId", holder.video.videoId);
        intent.putExtra("video", holder.video);
        holder.context.startActivity(intent);
    }
}
