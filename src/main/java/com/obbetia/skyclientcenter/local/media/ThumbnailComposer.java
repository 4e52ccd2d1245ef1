/*
 * Builds a stacked cover image: the first path is drawn as a square, with thin slivers of the
 * second and third images peeking out to its right at fading opacity. The result is width +
 * 2·spacing + 2·sideLength wide and width tall. With width 100, spacing 1 px and sideLength 5 px,
 * it is 112×100. Each image is loaded synchronously, so this must run off the UI thread.
 */
package com.obbetia.skyclientcenter.local.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.zcl.zredkey.R;

public class ThumbnailComposer
{
	public static Bitmap composeThumbnail(Context context, ImageLoader imageLoader, int width, DisplayImageOptions options, String path1, String path2, String path3)
	{
		// A null path becomes an empty string, which the TextUtils.isEmpty checks below treat as
		// no layer.
		String path = path1 != null ? "file://" + path1 : "";
		String path_1 = path2 != null ? "file://" + path2 : "";
		String path_2 = path3 != null ? "file://" + path3 : "";
		int spacing = MediaUtils.dpToPx(context, 1.0F); // dp
		int sideLength = MediaUtils.dpToPx(context, 5.0F); // dp

		ImageSize targetSize = new ImageSize(width, width);
		int frontImageWidth = width;
		int frontLayerWidth = spacing * 2 + width + sideLength * 2;

		// Non-positive sizes are clamped to 1, since createBitmap rejects zero dimensions.
		Bitmap composedImage = Bitmap.createBitmap((frontLayerWidth <= 0) ? 1 : frontLayerWidth, (frontImageWidth <= 0) ? 1 : frontImageWidth, Bitmap.Config.ARGB_8888);

		Paint layerPaint = new Paint();

		Canvas composedImageCanvas = new Canvas(composedImage);
		
		Bitmap frontImageBitmap = imageLoader.loadImageSync(path, targetSize, options);

		// Without a front image, the blank transparent bitmap is returned.
		if (frontImageBitmap != null)
		{
			// draw the front image on canvas.
			composedImageCanvas.drawBitmap(frontImageBitmap, centerSquareRect(frontImageBitmap), new Rect(0, 0, frontImageWidth, frontImageWidth), null);
			
			if (!TextUtils.isEmpty(path_1))
			{
				Bitmap midImageBitmap = imageLoader.loadImageSync(path_1, targetSize, options);

				if (midImageBitmap != null)
				{
					layerPaint.setAlpha(0x66);
					// The right-hand sideLength strip of the second image is drawn at 0x66 alpha
					// just past a spacing gap, inset sideLength from top and bottom; with the
					// example sizes that is x 101 to 106, y 5 to 95.
					composedImageCanvas.drawBitmap(midImageBitmap, rightEdgeRect(midImageBitmap, sideLength), new Rect(frontImageWidth + spacing, sideLength, frontImageWidth + spacing + sideLength, frontImageWidth - sideLength), layerPaint);
				} else
				{
					// A missing second image discards the composite and returns the default
					// picture instead.
					return BitmapFactory.decodeResource(context.getResources(), R.drawable.local_picture_default);
				}

				if (!TextUtils.isEmpty(path_2))
				{
					Bitmap backImageBitmap = imageLoader.loadImageSync(path_2, targetSize, options);

					if (backImageBitmap != null)
					{
						layerPaint.setAlpha(0x33);
						// The third layer is fainter and inset twice as far: in the example, x 107
						// to 112, y 10 to 90.
						composedImageCanvas.drawBitmap(backImageBitmap, rightEdgeRect(backImageBitmap, sideLength), new Rect(spacing * 2 + frontImageWidth + sideLength, sideLength * 2, spacing * 2 + frontImageWidth + sideLength * 2, frontImageWidth - sideLength * 2), layerPaint);
					} else
					{
						return composedImage;
					}
				}
			}
			composedImageCanvas.save(Canvas.ALL_SAVE_FLAG);
			composedImageCanvas.restore();
		}
		return composedImage;
	}

	private static Rect rightEdgeRect(Bitmap b, int w)
	{
		if (b == null)
		{
			return new Rect();
		}
		return new Rect(b.getWidth() - w, 0, b.getWidth(), b.getHeight());
	}

	private static Rect centerSquareRect(Bitmap b)
	{
		if (b == null)
		{
			return new Rect();
		}
		int h = b.getHeight();
		int w = b.getWidth();
		if (h > w)
		{
			// Crops the central square: for example, a 200×300 bitmap yields the rect (0,
			// 50)–(200, 250).
			return new Rect(0, (h - w) / 2, w, (h - w) / 2 + w);
		}
		return new Rect((w - h) / 2, 0, (w - h) / 2 + h, h);
	}

}
