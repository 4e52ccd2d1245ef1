/*
 * Touch handler for grid images that pushes the touched image when the finger lifts. It reads the
 * adapter position from the view tag set in bindView and finds the progress ring in the parent
 * row.
 */
package com.obbetia.skyclientcenter.local.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.obbetia.skyclientcenter.local.media.ViewHolderUtils;
import com.obbetia.skyclientcenter.views.CircleProgress;
import com.zcl.zredkey.R;

class AnimTouchListener implements View.OnTouchListener {
	final LocalAlbumImagesAdapter adapter;

	AnimTouchListener(LocalAlbumImagesAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		// The tag must be the Integer that bindView stores; any other tag makes this cast fail.
		int position = (Integer)v.getTag();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// Returning true on DOWN is what lets the later UP event reach this listener.
			result =  true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			View parent = (View)v.getParent();
			CircleProgress cp = (CircleProgress)ViewHolderUtils.findViewCached(parent, R.id.vCircle);
			adapter.pushImage(position, cp);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			result = false;
		}
		return result;
	}
}
