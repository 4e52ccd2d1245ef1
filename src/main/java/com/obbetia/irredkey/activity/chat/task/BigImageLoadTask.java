package com.obbetia.irredkey.activity.chat.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.easemob.util.ImageUtils;
import com.obbetia.irredkey.activity.chat.cache.BitmapCache;

/**
 * Decodes a local chat image at about the given size in the background, caches it by path and
 * shows it; while it runs the progress bar shows. An image that does not decode shows nothing.
 */
public class BigImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private final Activity activity;
	private final String path;
	private final ImageView imageView;
	private final ProgressBar progressBar;
	private final int width;
	private final int height;

	public BigImageLoadTask(Activity activity, String path, ImageView imageView,
			ProgressBar progressBar, int width, int height) {
		this.activity = activity;
		this.path = path;
		this.imageView = imageView;
		this.progressBar = progressBar;
		this.width = width;
		this.height = height;
	}

	@Override
	protected void onPreExecute() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return ImageUtils.decodeScaleImage(path, width, height);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		progressBar.setVisibility(View.GONE);
		if (bitmap != null && !activity.isFinishing()) {
			BitmapCache.getInstance().put(path, bitmap);
			imageView.setImageBitmap(bitmap);
		}
	}
}
