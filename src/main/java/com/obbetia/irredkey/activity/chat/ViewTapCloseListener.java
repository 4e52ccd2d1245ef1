/*
 * Closes the owning ShowBigImageActivity whenever the photo view reports a view tap;
 * PhotoTapCloseListener does the same for photo taps.
 */
package com.obbetia.irredkey.activity.chat;

import android.view.View;

import com.obbetia.irredkey.activity.chat.widget.photoview.PhotoViewListeners;

class ViewTapCloseListener implements PhotoViewListeners.OnViewTapListener {
	
	final ShowBigImageActivity owner;

	ViewTapCloseListener(ShowBigImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		owner.finish();

	}
}
