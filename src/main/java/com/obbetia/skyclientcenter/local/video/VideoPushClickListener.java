/*
 * Carries the video, view holder and row position bound in getView; on click it either pushes the
 * video to a connected device and starts the row's progress animation, or opens ConnectActivity
 * with the title and URL. Its holder and adapter are read again by PushAnimationListener once the
 * animation ends.
 */
package com.obbetia.skyclientcenter.local.video;

import android.os.Bundle;
import android.view.View;

import com.obbetia.deservice.api.SKYDeviceController;
import com.obbetia.skyclientcenter.connect.ConnectActivity;
import com.obbetia.skyclientcenter.local.bean.VideoData;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.skyclientcenter.tvpie.utils.VibrationHelper;
import com.obbetia.utils.UIHelper;

/**
 * Same push flow as VideoListTask.pushVideo, triggered by clicks on the row's push area.
 */
class VideoPushClickListener implements View.OnClickListener {
    final VideoListTask.VideoAdapter adapter;
    final VideoData video;
    final VideoListTask.ViewHolder holder;
    final int position;

    /**
     * A new instance is made on every getView bind, so the position is the row the view was last
     * bound to.
     */
    VideoPushClickListener(VideoListTask.VideoAdapter videoAdapter, VideoData video, VideoListTask.ViewHolder holder, int position) {
        this.adapter = videoAdapter;
        this.video = video;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (SKYDeviceController.sharedDevicesController().isDeviceConnected()) {
            VibrationHelper.getInstance(adapter.context).vibrate();
            SKYDeviceController.sharedDevicesController().getMediaManager().pushVideo(video.tittle,
                    video.getURI(MediaUtils.getLocalIpAddress(adapter.context).getHostAddress(), UIHelper.getHttpServicePort(adapter.context)));
            holder.pushImage.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.startCartoon(1);
            // Written on the enclosing task so later getView binds leave this row's progress
            // circle showing instead of resetting it.
            adapter.outer.selectedPosition = position;
            holder.progress.setCartoonListerner(new PushAnimationListener(this));
        } else {
            Bundle data = new Bundle();
            data.putString("title", video.tittle);
            data.putString("url", video.getURI(MediaUtils.getLocalIpAddress(adapter.context).getHostAddress(), UIHelper.getHttpServicePort(adapter.context)));
            UIHelper.forwardTargetActivityForResult(adapter.context, ConnectActivity.class, data, 1001);
        }
    }
}
