/*
 * Handles the play-new-item broadcast, which the popup registers only while shown. It checks the
 * "item" index, then in dlna mode moves the playlist to it and reloads its URL. Otherwise it hands
 * the index to the listener.
 */
package com.obbetia.skyclientcenter.video.player.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayItemReceiver extends BroadcastReceiver {
	final VideoControlPopup owner;

	PlayItemReceiver(VideoControlPopup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.obbetia.skyvideo.playnewitem".equals(intent.getAction())) {
			// A missing extra defaults to 0, the first item.
			int item = intent.getIntExtra("item", 0);
			if (!isValidItem(item)) {
				return;
			}
			if (owner.dlnaMode) { // dlna模式下切换条目后重新解析播放链接
				owner.model.setIndex(item);
				owner.loadUrl(owner.model.getUrl());
			} else {
				if (owner.listener != null) {
					owner.listener.onItemSelected(item);
				}
			}
		}
	}

	private boolean isValidItem(int item) {
		if (item < 0 || owner.model == null) {
			return false;
		}
		// Before the episode adapter exists, any non-negative index passes. Once it exists, an
		// index of 5 with 3 episodes is rejected.
		return owner.episodeAdapter == null || item < owner.episodeAdapter.getCount();
	}

}
