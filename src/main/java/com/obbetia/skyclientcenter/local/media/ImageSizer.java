package com.obbetia.skyclientcenter.local.media;

import android.view.View;
import android.view.ViewGroup;

/** Makes a grid cell's image square, one column wide; before the column's width is known (0) it leaves the view as laid out. */
public class ImageSizer {
	public static void resize(View view, int width) {
		if (width <= 0) return;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(width, width));
		} else {
			lp.width = width;
			lp.height = width;
			view.setLayoutParams(lp);
		}
	}
}
