/*
 * Adapter that keeps its own copy of a Video list and shows each entry in a TVShowItemView set up
 * for the list type given at construction. Callers change the contents through replaceVideos,
 * appendVideos, clearVideos and updateReserveState, and each of these calls notifyDataSetChanged
 * so the list redraws.
 */
package com.obbetia.video.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetia.video.data.TVShowListAdapterType;
import com.obbetia.video.data.Video;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<Video> videos;
	private TVShowListAdapterType listType;
	
	public VideoListAdapter(Context context, TVShowListAdapterType showType) {
		this.context = context;
		videos = new ArrayList<Video>();
		this.listType = showType;
	}
	
	@Override
	public int getCount() {
		return videos.size();
	}
	
	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;

		// A new item view gets the list type once and recycled views keep it; this holds because
		// listType is set only in the constructor.
		if (convertView == null) {
			holder = new ItemHolder();
			TVShowItemView itemView = new TVShowItemView(context);
			itemView.setTVShowType(listType);
			holder.itemView = itemView;
			itemView.setTag(holder);
			convertView = itemView;
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		Video video = videos.get(position);
		holder.itemView.setData(video);
		
		return convertView;
	}

	private class ItemHolder {
		TVShowItemView itemView;
	}
	
	@Override
	public void onClick(View v) {
	}

	public void replaceVideos(List<Video> videos2) {
		videos.clear();
		videos.addAll(videos2);
		notifyDataSetChanged();
	}

	public void appendVideos(List<Video> videos2) {
		videos.addAll(videos2);
		notifyDataSetChanged();
	}

	public void clearVideos() {
		videos.clear();
		notifyDataSetChanged();
	}

	/**
	 * Matches entries by videoId and copies the reserve state into the stored Video, notifying
	 * once per match. A Video that is not in the list changes nothing.
	 */
	public void updateReserveState(Video aborder) {
		for (int i = 0; i < videos.size(); i++) {
			if (aborder.videoId == videos.get(i).videoId) {
				Video current = videos.get(i);
				current.reserveState = aborder.reserveState;
				videos.remove(i);
				videos.add(i, current);
				notifyDataSetChanged();
			}
		}
	}
}
