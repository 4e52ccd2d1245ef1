/*
 * Closes the owning ShowBigImageActivity when the user taps on the displayed photo;
 * ViewTapCloseListener does the same for view taps.
 */
package com.obbetia.irredkey.activity.chat;

import android.view.View;

import com.obbetia.irredkey.activity.chat.widget.photoview.PhotoViewListeners;

class PhotoTapCloseListener implements PhotoViewListeners.OnPhotoTapListener {
	
	final ShowBigImageActivity owner;

	PhotoTapCloseListener(ShowBigImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		owner.finish();
	}
}
