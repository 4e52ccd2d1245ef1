/*
 * Runs when a cell's progress ring finishes the animation started by pushImage. It hides that ring
 * and shows a long global toast with the has_push string.
 */
package com.obbetia.skyclientcenter.local.adapter;

import android.view.View;

import com.obbetia.skyclientcenter.views.CircleProgress;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class PushFinishedListener implements CircleProgress.CartoonListener {
	final LocalAlbumImagesAdapter adapter;
	final CircleProgress progress;

	PushFinishedListener(LocalAlbumImagesAdapter adapter, CircleProgress progress) {
		this.adapter = adapter;
		this.progress = progress;
	}

	@Override
	public void onFinished() {
		progress.setVisibility(View.GONE);
		ToastUtils.showGlobalLong(adapter.context.getString(R.string.has_push));
	}
}
