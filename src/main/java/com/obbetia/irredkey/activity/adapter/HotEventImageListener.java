/*
 * Completion callback for hot-event thumbnail loads, created by HotEventsAdapter for each bound
 * row; on completion it only runs the SimpleImageLoadingListener default.
 */
package com.obbetia.irredkey.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;

class HotEventImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final HotEventsAdapter adapter;

	HotEventImageListener(HotEventsAdapter hoteventsadapter) {
		super();
		adapter = hoteventsadapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		super.onLoadingComplete(imageUri, view, bitmap);
	}
}
