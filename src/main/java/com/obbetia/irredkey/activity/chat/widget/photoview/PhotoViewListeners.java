package com.obbetia.irredkey.activity.chat.widget.photoview;

import android.view.View;

/**
 * Tap callbacks of PhotoView.
 */
public class PhotoViewListeners {

	/** A tap inside the photo, with x and y as fractions (0..1) of the shown photo. */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	/** A tap outside the photo, with x and y in view pixels. */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
