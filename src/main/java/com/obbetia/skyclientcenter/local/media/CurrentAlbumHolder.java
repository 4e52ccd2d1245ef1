/*
 * One shared instance is made when the class loads. setImages stores the caller's list itself, not
 * a copy, so later changes to that list show here.
 */
package com.obbetia.skyclientcenter.local.media;

import com.obbetia.skyclientcenter.base.bean.ImageData;

import java.util.ArrayList;

/** The images of the album the user opened last. */
public class CurrentAlbumHolder {
	private static final CurrentAlbumHolder INSTANCE = new CurrentAlbumHolder();
	private ArrayList<ImageData> images = new ArrayList<ImageData>();

	public static CurrentAlbumHolder getInstance() {
		return INSTANCE;
	}

	public void setImages(ArrayList<ImageData> images) {
		this.images = images;
	}
}
