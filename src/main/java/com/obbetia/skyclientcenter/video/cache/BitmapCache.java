package com.obbetia.skyclientcenter.video.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/** The player's in-memory cache of frames and posters (an eighth of the app's memory). */
public class BitmapCache extends LruCache<String, Bitmap> {
	private static BitmapCache instance;

	private BitmapCache() {
		super((int) (Runtime.getRuntime().maxMemory() / 8));
	}

	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}

	public void clear() {
		evictAll();
	}
}
