/*
 * Logs each animated value at debug level; the cast expects an animator that produces Float
 * values.
 */
package com.obbetia.video.views;

import android.animation.ValueAnimator;
import android.util.Log;

class AnimValueLogger implements ValueAnimator.AnimatorUpdateListener {
	final AnimTextView view;
	
	AnimValueLogger(AnimTextView v) {
		view = v;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (float) animation.getAnimatedValue();
		Log.d("sampledev", value + "");
	}
}
