/*
 * Holds a list of EPG programs. Each program's ch_url serves as the playback URL and pg_name as
 * the title, and the list is tagged ONLINE_CHANNEL. Navigation is left to MediaPlaylist, whose
 * moves clear the cached URL, and getCurrentUrl reads it again from the item at the current index.
 */
package com.obbetia.skyclientcenter.video.player.model;

import com.obbetia.webSDK.webservice.resource.EpgProgram;

import java.util.List;

public class ProgramPlaylist extends MediaPlaylist<EpgProgram> {

	public ProgramPlaylist() {
		super(SkyDSPMediaType.ONLINE_CHANNEL);
	}

	public ProgramPlaylist(List<EpgProgram> items, int index) {
		super(SkyDSPMediaType.ONLINE_CHANNEL, items, index);
		currentUrl = items.get(index).ch_url;
	}

	@Override
	public boolean needsUrl() {
		return false;
	}

	@Override
	public String getTitle(int index) {
		return (items.get(index)).pg_name;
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
		// Wraps an index one past either end before the ch_url read below, so that read never uses
		// -1 or size.
		EpgProgram entity = getCurrentItem();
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
