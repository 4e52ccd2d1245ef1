package com.obbetia.irredkey.activity.chat;

import com.easemob.EMCallBack;
import com.zcl.zredkey.R;

/**
 * Follows the download of a big chat image and updates the page on the UI thread: progress in the
 * dialog, the decoded image when done, the default image on failure.
 */
class ChatImageHandler implements EMCallBack {
	final ShowBigImageActivity activity;

	ChatImageHandler(ShowBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new ScaleImageRunnable(this));
	}

	@Override
	public void onError(int code, String message) {
		activity.runOnUiThread(new ShowDefaultImageRunnable(this));
	}

	@Override
	public void onProgress(int progress, String status) {
		activity.runOnUiThread(new UpdateProgressRunnable(this,
				activity.getString(R.string.Download_the_pictures_progress), progress));
	}
}
