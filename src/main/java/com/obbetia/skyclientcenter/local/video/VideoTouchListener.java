/*
 * Gives the row's push icon a pressed look and pushes on release: down dims it to 60% alpha, up
 * restores full alpha and calls pushVideo with the captured video, holder and position, and cancel
 * only restores alpha.
 */
package com.obbetia.skyclientcenter.local.video;

import android.view.MotionEvent;
import android.view.View;

import com.obbetia.skyclientcenter.local.bean.VideoData;

class VideoTouchListener implements View.OnTouchListener {
    final VideoListTask.VideoAdapter adapter;
    final VideoData video;
    final VideoListTask.ViewHolder holder;
    final int position;

    VideoTouchListener(VideoListTask.VideoAdapter videoAdapter, VideoData video, VideoListTask.ViewHolder holder, int i) {
        this.adapter = videoAdapter;
        this.video = video;
        this.holder = holder;
        this.position = i;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
                view.setAlpha(1f);
                adapter.outer.pushVideo(video, holder, position);
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
        }
        // Returning true consumes every event, which keeps the rest of the gesture coming to this
        // listener after the down event.
        return true;
    }
}
