/*
 * Playlist of internet Media entries, optionally grouped under a parent Media such as a series. A
 * URL comes from the item's playurl only when none is cached, and needsUrl stays true until a URL
 * is set. Playing writes watch history keyed by parent and item, and getEpisodeNumber reads it
 * back with the same keys. saveState and restoreState carry the parent as JSON alongside the base
 * state.
 */
package com.obbetia.skyclientcenter.video.player.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obbetia.skyclientcenter.video.dao.HistoryDao;
import com.obbetia.webSDK.webservice.resource.Media;

import java.util.List;

public class InternetMediaItem extends MediaPlaylist<Media> {

	private Media parent = null;

	public InternetMediaItem() {
		super(SkyDSPMediaType.INTERNET);
	}

	public InternetMediaItem(SkyDSPMediaType location, String currentUrl,
			List<Media> items, int index) {
		super(location, currentUrl, items, index);
	}

	public InternetMediaItem(Media parent, String currentUrl,
			List<Media> items, int index) {
		this(SkyDSPMediaType.INTERNET, currentUrl, items, index);
		this.parent = parent;
	}

	@Override
	public String getUrl() {
		String url = null;
		if (!isEmpty()) {
			int count = items.size();
			// index + 1 <= count is the same as index < count, so an empty list or an index past
			// the end gives null; with 3 items, index 3 returns null.
			if (index + 1 <= count) {
				Media current = items.get(index);
				url = current.url;
			}
		}
		return url;
	}

	@Override
	public String getCurrentUrl() {
		// next, previous and setIndex clear currentUrl, so moving to another item falls back to
		// that item's playurl on the next call.
		if (TextUtils.isEmpty(currentUrl)) {
			Media current = items.get(index);
			currentUrl = current.playurl;
		}
		return currentUrl;
	}

	@Override
	public void play(Context c, int chapter, int duration) {
		// History is saved only for INTERNET playlists when CommonUtils.isTraceable is true, and
		// the episode is stored 1-based, so index 0 is saved as episode 1.
		if (isNetworkReady(c)) {
			HistoryDao dao = new HistoryDao(c);
			dao.saveHistory(parent, items.get(index).id, chapter, duration,
					index + 1);
		}
	}

	@Override
	public void saveState(Bundle bundle) {
		super.saveState(bundle);
		// The parent is kept under its own key so restoreState can parse it back into a Media
		// after the base class restores the items.
		bundle.putString("parent", JSON.toJSONString(parent));
	}

	@Override
	public void restoreState(Bundle bundle) {
		super.restoreState(bundle);
		parent = JSON.parseObject(bundle.getString("parent"), Media.class);
	}

	@Override
	public boolean needsUrl() {
		return TextUtils.isEmpty(currentUrl);
	}

	@Override
	public int getEpisodeNumber(Context context) {
		HistoryDao dao = new HistoryDao(context);
		Media current = items.get(index);
		// saveHistory keys a playlist without a parent under "", so the same key is read here.
		return dao.getSavedTime(current.id, parent == null ? "" : parent.id);
	}

	@Override
	public String getTitle(int position) {
		// Without a parent, the item title is joined to its 1-based position with no space ("Clip"
		// at 0 gives "Clip1"). With a parent, a space is used ("Show 1").
		return parent == null ? items.get(position).title + (position + 1)
				: parent.title + " " + (position + 1);
	}
}
