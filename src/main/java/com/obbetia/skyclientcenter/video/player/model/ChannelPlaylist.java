/*
 * Holds a list of EPG channels whose playback URL is each channel's own ch_url, so needsUrl is
 * always false and no URL has to be fetched. Titles come from ch_name, and navigation is left to
 * MediaPlaylist, which clears the cached URL; getCurrentUrl then reads it again.
 */
package com.obbetia.skyclientcenter.video.player.model;

import com.obbetia.webSDK.webservice.resource.EpgChannel;

import java.util.List;

public class ChannelPlaylist extends MediaPlaylist<EpgChannel> {

	public ChannelPlaylist() {
		super(SkyDSPMediaType.ONLINE_CHANNEL);
	}

	public ChannelPlaylist(List<EpgChannel> items, int index) {
		super(SkyDSPMediaType.ONLINE_CHANNEL, items, index);
		currentUrl = items.get(index).ch_url;
	}

	@Override
	public boolean needsUrl() {
		return false;
	}

	@Override
	public String getTitle(int index) {
		return (items.get(index)).ch_name;
	}

	@Override
	public void setIndex(int index) {
		super.setIndex(index);
	}

	@Override
	public boolean hasNext() {
		return super.hasNext();
	}

	@Override
	public boolean hasPrevious() {
		return super.hasPrevious();
	}

	@Override
	public String getCurrentUrl() {
		// getCurrentItem wraps an index that has stepped one past either end (size becomes 0, -1
		// becomes the last item), so the ch_url read below uses the wrapped position.
		EpgChannel entity = getCurrentItem();
		currentUrl = items.get(index).ch_url;
		return currentUrl;
	}

	@Override
	public void next() {
		super.next();
	}

	@Override
	public void previous() {
		super.previous();
	}
}
