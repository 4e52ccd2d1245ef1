/*
 * Opens the long video screen for the video bound at creation, passing its id as the "videoId"
 * extra and launching it through the header callback's fragment.
 */
package com.obbetia.video.player;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.data.Video;
import com.obbetia.video.tvpai.LongVideoActivity;

class LongVideoClickListener implements View.OnClickListener {
    final LongVideoHeaderCallback parent;
    final Video video;

    LongVideoClickListener(LongVideoHeaderCallback headerCallback, Video video) {
        this.parent = headerCallback;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.parent.fragment.getContext(), LongVideoActivity.class);
        intent.putExtra("videoId", this.video.videoId);
        this.parent.fragment.startActivity(intent);
    }
}
