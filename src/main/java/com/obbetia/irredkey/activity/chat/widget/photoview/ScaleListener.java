package com.obbetia.irredkey.activity.chat.widget.photoview;

import android.view.ScaleGestureDetector;

/**
 * Passes the pinch of a ScaleGestureDetector on to the handler's gesture listener.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	final TouchGestureHandler handler;

	ScaleListener(TouchGestureHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		handler.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
