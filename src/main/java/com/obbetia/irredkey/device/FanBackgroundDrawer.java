package com.obbetia.irredkey.device;

import android.content.Context;
import android.view.View;

/**
 * Puts the idle background image of a remote panel (fan blades, foot bath, centre pad) on its
 * view.
 */
public class FanBackgroundDrawer {
	private final Context context;

	public FanBackgroundDrawer(Context context) {
		this.context = context;
	}

	public void drawBackground(View view, int drawableId) {
		view.setBackground(context.getResources().getDrawable(drawableId));
	}

	public void attach(View view, int drawableId) {
		drawBackground(view, drawableId);
	}

	public void setDefaultBackground(View view, int drawableId) {
		drawBackground(view, drawableId);
	}
}
