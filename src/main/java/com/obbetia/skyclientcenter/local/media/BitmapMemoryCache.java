/*
 * An LruCache whose entries are weighed by bitmap byte count, so the capacity passed in is a byte
 * budget rather than an entry count.
 */
package com.obbetia.skyclientcenter.local.media;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapMemoryCache extends LruCache<String, Bitmap>
{
	final LocalImageLoader owner;

	BitmapMemoryCache(LocalImageLoader localImageLoader, int cacheSize)
	{
		super(cacheSize);
		owner = localImageLoader;
	}

	@Override
	protected int sizeOf(String key, Bitmap value)
	{
		return byteCount(key, value);
	}

	protected int byteCount(String key, Bitmap bitmap)
	{
		return bitmap.getByteCount();
	}
}
