/*
 * Does the same end-of-animation work for VideoListTask.pushVideo, reading the row's views from
 * the holder given at push time and the toast text through the task's context.
 */
package com.obbetia.skyclientcenter.local.video;

import android.view.View;

import com.obbetia.skyclientcenter.views.CircleProgress;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class PushProgressListener implements CircleProgress.CartoonListener {
    final VideoListTask loader;
    final VideoListTask.ViewHolder holder;

    PushProgressListener(VideoListTask videoListTask, VideoListTask.ViewHolder viewHolder) {
        this.loader = videoListTask;
        this.holder = viewHolder;
    }

    @Override
    public void onFinished() {
        holder.pushImage.setVisibility(View.VISIBLE);
        holder.progress.setVisibility(View.GONE);
        ToastUtils.showGlobalShort(loader.context.getString(R.string.has_push));
    }
}
