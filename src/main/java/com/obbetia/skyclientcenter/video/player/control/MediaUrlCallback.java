/*
 * Loader callbacks that turn a URL into a playable stream URL. The popup's loadUrl restarts the
 * loader with a "url" bundle, onCreateLoader builds a MediaUrlLoader from it, and onLoadFinished
 * picks one variant, stores it in the playlist and calls togglePlayback. Failures show a short
 * toast.
 */
package com.obbetia.skyclientcenter.video.player.control;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obbetia.skyclientcenter.video.async.MediaUrlLoader;
import com.obbetia.skyclientcenter.video.player.model.VideoUrlSet;

class MediaUrlCallback implements LoaderManager.LoaderCallbacks<VideoUrlSet> {
	final VideoControlPopup owner;

	MediaUrlCallback(VideoControlPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onLoaderReset(Loader<VideoUrlSet> loader) {
		Log.i("", "parse url reset");
	}

	@Override
	public void onLoadFinished(Loader<VideoUrlSet> loader, VideoUrlSet urlSet) {
		if (urlSet == null) {
			Toast.makeText(owner.activity, "视频地址解析失败", Toast.LENGTH_SHORT).show();
		} else {
			String url = null;
			// Preference is sd, then ld, then hd, and the first one present wins: a set with only
			// ld and hd yields the ld URL.
			if (urlSet.hasSd()) {
				url = urlSet.getSdUrl();
			} else if (urlSet.hasLd()) {
				url = urlSet.getLdUrl();
			} else if (urlSet.hasHd()) {
				url = urlSet.getHdUrl();
			}

			Log.i("", "m3u8 : " + url);

			// Covers both a set with no variant, where url stays null, and a present but empty
			// URL.
			if (TextUtils.isEmpty(url)) {
				Toast.makeText(owner.activity, "视频地址解析失败", Toast.LENGTH_SHORT).show();
			} else {
				if (owner.model != null) {
					owner.model.setCurrentUrl(url);
					owner.togglePlayback();
				}
			}
		}
	}

	@Override
	public Loader<VideoUrlSet> onCreateLoader(int id, Bundle args) {
		// args must carry "url" as loadUrl puts it, because a null bundle would throw here.
		String url = args.getString("url");
		Log.i("cody", "要解析的Url ："+ url);
		return new MediaUrlLoader(owner.activity, url);
	}

}
