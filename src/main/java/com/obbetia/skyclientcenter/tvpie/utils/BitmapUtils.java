/*
 * Builds button drawables whose pressed state is a dimmed copy of the normal bitmap.
 * createTranslucentBitmap redraws the source at reduced alpha, scaled down to fit 480 by 800 while
 * keeping its aspect ratio. createPressedStateDrawable pairs that copy with the original in a
 * StateListDrawable. Both methods catch any Throwable, including memory errors, and fall back
 * instead of failing.
 */
package com.obbetia.skyclientcenter.tvpie.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class BitmapUtils {

	private static class BoundedBitmapSize {

		public int width;
		public int height;

		public BoundedBitmapSize(Bitmap bitmap) {
			width = bitmap.getWidth();
			height = bitmap.getHeight();

			// Example: 960x1200 becomes 480x600 here and already fits; 400x1600 skips this step
			// and becomes 200x800 below.
			if (width > 480) {
				height = height * 480 / width;
				width = 480;
			}

			if (height > 800) {
				width = width * 800 / height;
				height = 800;
			}
		}

	}

	@SuppressWarnings("deprecation")
	public static Drawable createPressedStateDrawable(Context context,
			int drawableId) {

		StateListDrawable stateListDrawable;

		try {

			Bitmap bitmap = ((BitmapDrawable) context.getResources()
					.getDrawable(drawableId)).getBitmap();

			Bitmap pressedBitmap = createTranslucentBitmap(bitmap);

			stateListDrawable = new StateListDrawable();
			stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(context
					.getResources(), pressedBitmap));
			// The empty state set matches every state, so it must be added after the pressed entry
			// or it would shadow it.
			stateListDrawable.addState(new int[] {}, new BitmapDrawable(context.getResources(), bitmap));

		} catch (Throwable e) {

			// Null tells the caller no drawable could be built, for example when the resource is
			// not a BitmapDrawable and the cast fails.
			stateListDrawable = null;

			System.gc();
		}

		return stateListDrawable;
	}

	public static Bitmap createTranslucentBitmap(Bitmap bitmap) {

		Bitmap translucentBitmap;

		try {

			BoundedBitmapSize bitmapSize = new BoundedBitmapSize(bitmap);

			translucentBitmap = Bitmap.createBitmap(bitmapSize.width, bitmapSize.height, Bitmap.Config.ARGB_4444);

			Canvas canvas = new Canvas(translucentBitmap);

			Paint paint = new Paint();
			// 0x66 is 102 of 255, about 40% opacity.
			paint.setAlpha(0x66);
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, bitmapSize.width, bitmapSize.height), paint);

		} catch (Throwable e) {

			// On failure the original, unscaled bitmap is returned, so the pressed state then
			// looks the same as the normal one.
			translucentBitmap = bitmap;

			System.gc();
		}

		return translucentBitmap;
	}

}
