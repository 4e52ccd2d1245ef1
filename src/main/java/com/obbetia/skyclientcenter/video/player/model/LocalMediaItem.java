package com.obbetia.skyclientcenter.video.player.model;

import java.io.File;
import java.util.ArrayList;

public class LocalMediaItem extends MediaPlaylist<String> {

	private String name;

	public LocalMediaItem() {
		super(SkyDSPMediaType.LOCAL);
	}

	/**
	 * Single-file playlist. This constructor leaves location null, so isNetworkReady is always
	 * false for it.
	 */
	public LocalMediaItem(String url, String name) {
		items = new ArrayList<String>();
		items.add(url);
		currentUrl = url;
		this.name = name;
	}

	@Override
	public boolean needsUrl() {
		return false;
	}

	@Override
	public String getTitle(int position) {
		return getFileName(items.get(position));
	}

	/**
	 * 从路径中获取文件名（不含扩展名）
	 */
	private String getFileName(String filePath) {
		// Text between the last separator and the last '.', e.g. "/sdcard/a/clip.mp4" gives
		// "clip". With no '.' after the last separator, the whole file name is returned.
		int start = filePath.lastIndexOf(File.separator) + 1;
		int dot = filePath.lastIndexOf('.');
		return filePath.substring(start, dot < start ? filePath.length() : dot);
	}

	public String getName() {
		return name;
	}
}
