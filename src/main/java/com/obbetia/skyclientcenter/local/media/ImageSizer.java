package com.obbetia.skyclientcenter.local.media;

import android.view.View;
import android.view.ViewGroup;

/** Makes a grid cell's image square, one column wide. */
public class ImageSizer {
	public static void resize(View view, int width) {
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
