/*
 * Hides the text view's animText and moves it back to animStartY when an animation ends, so the
 * next run starts from the same spot.
 */
package com.obbetia.video.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AnimEndHider extends AnimatorListenerAdapter {
	final AnimTextView view;
	
	AnimEndHider(AnimTextView v) {
		view = v;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		view.animText.setVisibility(View.GONE);
		view.animText.setY(view.animStartY);
	}
}
