/*
 * Base playlist that keeps a list of items, a current index, a cached current URL and a location
 * type. Subclasses supply titles and say whether a URL must still be fetched. next, previous and a
 * changed setIndex move the index and clear the cached URL, so subclasses can work it out again.
 * getCurrentItem wraps an index that is one step past either end. saveState and restoreState carry
 * location, index and items through a Bundle, with the items written as fastjson text.
 */
package com.obbetia.skyclientcenter.video.player.model;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.obbetia.skyclientcenter.video.util.CommonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class MediaPlaylist<T> {

	protected List<T> items;
	protected SkyDSPMediaType location = null;
	protected int index = 0;
	protected String currentUrl;

	public MediaPlaylist() {
		super();
	}

	public MediaPlaylist(SkyDSPMediaType location) {
		super();
		this.location = location;
	}

	public MediaPlaylist(SkyDSPMediaType location, String currentUrl,
			List<T> items, int index) {
		super();
		this.location = location;
		this.currentUrl = currentUrl;
		this.items = items;
		this.index = index;
	}

	public MediaPlaylist(SkyDSPMediaType location, List<T> items, int index) {
		this.location = location;
		this.items = items;
		this.index = index;
	}

	public boolean hasMultiple() {
		return isEmpty() ? false : items.size() > 1;
	}

	public int getCount() {
		return isEmpty() ? 0 : items.size();
	}

	public String getCurrentUrl() {
		return currentUrl;
	}

	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}

	public T getCurrentItem() {
		// Only a single step out of range is wrapped: index == size becomes 0 and -1 becomes size
		// - 1. Any other out-of-range value reaches items.get unchanged.
		if (index == items.size()) {
			index = 0;
		} else if (index == -1) {
			index = items.size() - 1;
		}
		return items.get(index);
	}

	public void setIndex(int index) {
		// Setting the index it already holds keeps the cached URL; only a real change clears it.
		if (this.index != index) {
			this.index = index;
			currentUrl = null;
		}
	}

	public int getIndex() {
		return index;
	}

	public void play(Context c, int chapter, int duration) {
	}

	public boolean isNetworkReady(Context c) {
		// True only for INTERNET playlists, and only when CommonUtils.isTraceable reports true for
		// the context.
		return location == SkyDSPMediaType.INTERNET
				&& CommonUtils.isTraceable(c);
	}

	public int getEpisodeNumber(Context context) {
		return 0;
	}

	public abstract boolean needsUrl();

	public String getUrl() {
		return null;
	}

	public abstract String getTitle(int position);

	public void previous() {
		index--;
		currentUrl = null;
	}

	public void next() {
		index++;
		currentUrl = null;
	}

	public boolean hasNext() {
		if (!isEmpty()) {
			int count = items.size();
			// With 3 items, index 1 gives true and index 2 gives false, because there is no item
			// after the last one.
			return index + 1 < count;
		} else {
			return false;
		}
	}

	public boolean hasPrevious() {
		return !isEmpty() && index > 0;
	}

	public boolean isEmpty() {
		return CommonUtils.isEmpty(items);
	}

	public void saveState(Bundle bundle) {
		bundle.putSerializable("location", location);
		bundle.putInt("index", index);
		bundle.putString("data", JSON.toJSONString(items));
	}

	public void restoreState(Bundle bundle) {
		location = (SkyDSPMediaType) bundle.getSerializable("location");
		// Items must be restored after location and index, because getCurrentItem and the URL
		// getters index into this list.
		index = bundle.getInt("index");
		// Items are parsed as T when the subclass binds T to a concrete class; otherwise fastjson
		// returns generic JSON objects.
		String data = bundle.getString("data");
		Class<T> itemClass = itemClass();
		if (itemClass != null) {
			items = JSON.parseArray(data, itemClass);
		} else {
			items = (List<T>) JSON.parseArray(data);
		}
	}

	@SuppressWarnings("unchecked")
	private Class<T> itemClass() {
		Class<?> c = getClass();
		while (c != null && c.getSuperclass() != MediaPlaylist.class) {
			c = c.getSuperclass();
		}
		if (c == null) {
			return null;
		}
		Type t = c.getGenericSuperclass();
		if (t instanceof ParameterizedType) {
			Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
			if (arg instanceof Class) {
				return (Class<T>) arg;
			}
		}
		return null;
	}
}
