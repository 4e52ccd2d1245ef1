/*
 * Reads titles, count and current index from the playlist on each call, holding no copy, so
 * notifyDataSetChanged shows the playlist's latest state.
 */
package com.obbetia.skyclientcenter.video.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.skyclientcenter.video.player.model.MediaPlaylist;

/** The episode list of the phone's player: one row per item of the playlist, the current one marked. */
public class EpisodeAdapter extends BaseAdapter {
	private final Activity activity;
	private final MediaPlaylist<?> model;

	public EpisodeAdapter(Activity activity, MediaPlaylist<?> model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public int getCount() {
		// A null playlist gives an empty list, but getItem and getView still expect a non-null
		// one.
		return model == null ? 0 : model.getCount();
	}

	@Override
	public Object getItem(int position) {
		return model.getTitle(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused. Anything else is replaced by a new one.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setPadding(24, 16, 24, 16);
		view.setText(model.getTitle(position));
		// The row of the playlist's current index is marked selected, so a selector on the row can
		// highlight it.
		view.setSelected(position == model.getIndex());
		return view;
	}
}
