package com.obbetia.skyclientcenter.video.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbetia.webSDK.webservice.resource.Media;

/**
 * Where online playback stopped, per episode of a series: the position (ms), the duration and the
 * episode number, kept in the preferences file "play_history".
 */
public class HistoryDao {
	private final SharedPreferences sp;

	public HistoryDao(Context context) {
		sp = context.getSharedPreferences("play_history", Context.MODE_PRIVATE);
	}

	public void saveHistory(Media parent, String id, int position, int duration, int episode) {
		String key = (parent == null ? "" : parent.id) + "/" + id;
		sp.edit().putInt(key, position).putInt(key + "#duration", duration)
				.putInt((parent == null ? "" : parent.id) + "#episode", episode).commit();
	}

	/** The saved position of episode id of series parentId, 0 when none. */
	public int getSavedTime(String id, String parentId) {
		return sp.getInt(parentId + "/" + id, 0);
	}
}
