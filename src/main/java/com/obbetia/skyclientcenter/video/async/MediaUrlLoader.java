package com.obbetia.skyclientcenter.video.async;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.obbetia.skyclientcenter.video.player.model.VideoUrlSet;

/**
 * Turns a play url into the stream urls the player picks from. A url without an address gives
 * null (the player reports the failure); any other url is played as it is, as the standard
 * quality, its format guessed from the url.
 */
public class MediaUrlLoader extends AsyncTaskLoader<VideoUrlSet> {
	private final String url;

	public MediaUrlLoader(Context context, String url) {
		super(context);
		this.url = url;
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

	@Override
	public VideoUrlSet loadInBackground() {
		if (url == null || !url.contains("://")) {
			return null;
		}
		VideoUrlSet set = new VideoUrlSet();
		set.setSdUrl(url);
		return set;
	}
}
