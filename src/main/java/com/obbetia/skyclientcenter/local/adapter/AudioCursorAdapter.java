/*
 * List adapter for local audio rows, backed by a cursor that is supplied later because the
 * constructor passes null. Each bound row reads an AudioData at the cursor position, fills in
 * title, artist and duration, and resets the playback widgets. It then attaches an
 * AudioPushClickListener, which records the clicked row in this adapter and pushes the track.
 */
package com.obbetia.skyclientcenter.local.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.skyclientcenter.local.bean.AudioData;
import com.obbetia.skyclientcenter.tvpie.utils.BitmapUtils;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.zcl.zredkey.R;

public class AudioCursorAdapter extends CursorAdapter {

	/**
	 * Package-visible so AudioPushClickListener can write it; it stays 0 until a push button is
	 * clicked.
	 */
	int clickedPosition;
	private LayoutInflater inflater;
	Context context;
	Fragment fragment;

	public AudioCursorAdapter(Fragment fragment) {
		// With a null cursor and auto-requery off, rows appear only once a cursor is swapped in.
		super(fragment.getActivity(), null, false/* 不自动管理Cursor */);
		context = fragment.getActivity();
		this.fragment = fragment;
		inflater = LayoutInflater.from(fragment.getActivity());
	}

	public AudioData getAudioData(int position) {
		// Reads the row from the current cursor. getItem uses this too, so callers receive
		// AudioData rather than the cursor.
		return AudioData.fromCursor(getCursor(), position);
	}

	@Override
	public Object getItem(int position) {
		return getAudioData(position);
	}

	static class ViewHolder {
		TextView titleView;
		TextView artistView;
		TextView durationView;
		TextView timeView;
		View playLayoutView;
		ImageView pushImageView;

		ViewHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.title);
			artistView = (TextView) view.findViewById(R.id.artist);
			durationView = (TextView) view.findViewById(R.id.duration);
			timeView = (TextView) view.findViewById(R.id.current_time);
			playLayoutView = view.findViewById(R.id.playLayout);
			pushImageView = (ImageView) view.findViewById(R.id.push_image);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// The parent is passed as null, so the inflated root gets no layout params from the list.
		return inflater.inflate(R.layout.list_item_music, null);
	}

	@Override
	public void bindView(View view, Context context, final Cursor cursor) {
		// CursorAdapter has already moved the cursor to the row being bound, so the cursor
		// position equals the list position.
		final int position = cursor.getPosition();
		AudioCursorAdapter.ViewHolder holder = getViewHolder(view, position);
		AudioData audioData = getAudioData(position);
		holder.titleView.setText(audioData.getTitle());
		holder.artistView.setText(audioData.getArtist());
		holder.titleView.setTextColor(this.context.getResources().getColor(R.color.color_A));
		// Rows are recycled, so every bind resets the colour, play area and time to their idle
		// state.
		holder.playLayoutView.setVisibility(View.GONE);
		holder.timeView.setText(MediaUtils.formatDuration(0L, false, false));
		long duration = audioData.getDuration();
		// A zero or negative duration shows an empty label instead of a formatted time.
		if (duration > 0)
			holder.durationView.setText(MediaUtils.formatDuration(duration, false, false));
		else
			holder.durationView.setText("");
		Drawable pushDrawable = BitmapUtils.createPressedStateDrawable(this.context, R.drawable.list_iconpush_up);
		holder.pushImageView.setImageDrawable(pushDrawable);
		// A new listener is created on each bind and captures this row's position and data,
		// replacing the listener from the view's previous row.
		holder.pushImageView.setOnClickListener(new AudioPushClickListener(this, position, audioData));
	}

	public int getClickedPosition() {
		return clickedPosition;
	}


	private ViewHolder getViewHolder(View view, int position) {
		// The holder is cached in the view tag on first bind, so the view lookups run once per
		// recycled view.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}
}
