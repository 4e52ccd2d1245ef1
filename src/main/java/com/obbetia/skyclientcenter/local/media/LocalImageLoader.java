/*
 * Shows album cover thumbnails in ImageViews, each a composite built off the UI thread and kept in
 * a byte-bounded memory cache under its thumbnail path. displayThumbnail draws a cached bitmap at
 * once, or clears the view and starts a LoadImageTask. The task tags the view with the path, so if
 * the view has since been given another path, the finished bitmap is cached but not drawn.
 * loadingPaths tracks paths with a load in flight.
 */
package com.obbetia.skyclientcenter.local.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zcl.zredkey.R;

import java.util.HashSet;
import java.util.Set;

public class LocalImageLoader
{
	private ImageLoader imageLoader;

	private DisplayImageOptions displayOptions;
	private Context context;
	private LruCache<String, Bitmap> memoryCache;
	private Set<String> loadingPaths = new HashSet<String>();
	
	public LocalImageLoader(Context context, int maxMemoryMB)
	{
		this.context = context;
		// The budget is in bytes: maxMemoryMB 8 gives 8,388,608, enough for about 25 composites of
		// 320×260 ARGB_8888 pixels (332,800 bytes each).
		memoryCache = new BitmapMemoryCache(
				this, 1024
				* 1024
				* maxMemoryMB);
		initLoader();
	}

	private void initLoader()
	{
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_pic_white)
				.showImageOnFail(R.drawable.local_picture_default).cacheInMemory(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void displayThumbnail(ImageView imageView, int length,
			String thumbPath, String imagePath1, String imagePath2,
			String imagePath3)
	{
		// While a load for thumbPath is in flight, a further call clears and tags its view and
		// queues its own load for that path.
		if (loadingPaths.contains(thumbPath))
		{
			imageView.setImageBitmap(null);
			new LoadImageTask(imageView, length, thumbPath, imagePath1,
					imagePath2, imagePath3).execute(new Integer[0]);
			return;
		}
		Bitmap bitmap = getCachedBitmap(thumbPath);
		if (bitmap != null)
		{
			imageView.setImageBitmap(bitmap);
		} else
		{
			imageView.setImageBitmap(null);
			loadingPaths.add(thumbPath);
			new LoadImageTask(imageView, length, thumbPath, imagePath1,
					imagePath2, imagePath3).execute(new Integer[0]);
		}
	}

	/**
	 * Null paths or bitmaps are ignored, and an existing entry is never replaced, so the first
	 * bitmap cached for a path wins.
	 */
	public void cacheBitmap(String path, Bitmap bitmap)
	{
		if (path == null || bitmap == null)
		{
			return;
		}

		if (getCachedBitmap(path) == null)
		{
			memoryCache.put(path, bitmap);
		}
	}

	public Bitmap getCachedBitmap(String path)
	{
		return memoryCache.get(path);
	}

	public class LoadImageTask extends AsyncTask
	{
		private int state = 0;
		private int retries = 0;
		private ImageView target;
		private String path;
		private int thumbnailSize;
		private String secondPath;
		private String thirdPath;
		private String fourthPath;

		public LoadImageTask(ImageView target, int length, String path,
				String path1, String path2, String path3)
		{
			this.target = target;
			thumbnailSize = length;
			// Tagging in the constructor, on the calling thread, marks this as the view's latest
			// request before any earlier task for that view finishes.
			target.setTag(path);
			this.path = path;
			this.secondPath = path1;
			thirdPath = path2;
			fourthPath = path3;
			state = 1;
		}

		protected Bitmap loadBitmap(Integer... params)
		{
			// thumbPath serves only as the cache key and tag; the composite is built from the
			// three image paths.
			Bitmap bitmap = ThumbnailComposer.composeThumbnail(context,
					imageLoader, thumbnailSize, displayOptions, secondPath,
					thirdPath, fourthPath);
			cacheBitmap(path, bitmap);
			return bitmap;
		}

		@Override
		protected Object doInBackground(Object... args)
		{
			return loadBitmap((Integer[]) args);
		}

		protected void showBitmap(Bitmap bitmap)
		{
			// A null result leaves the path in loadingPaths, so later calls for it keep taking the
			// in-flight branch and starting new tasks.
			if (bitmap != null)
			{
				loadingPaths.remove(path);
				String tag = (String) target.getTag();
				if (path.equals(tag))
				{
					target.setImageBitmap(bitmap);
				}
			}
		}

		@Override
		protected void onPostExecute(Object bitmap)
		{
			showBitmap((Bitmap) bitmap);
		}

	}
}
