package com.obbetia.skyclientcenter.monitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.obbetia.skyclientcenter.monitor.adapter.EpisodeAdapter;

/**
 * The episode grid of the resource playing on the TV. A tap pushes that episode to the TV
 * (SegmentItemClickListener); the last cell expands or collapses the grid.
 */
public class SegmentView extends GridView {
	final Context context;
	final EpisodeAdapter episodeAdapter;
	boolean expanded;
	int videoId;
	private String curUrl;
	private int curEpisode = -1;

	public SegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		episodeAdapter = new EpisodeAdapter(context);
		setAdapter(episodeAdapter);
		setOnItemClickListener(new SegmentItemClickListener(this));
	}

	public int getCount() {
		return episodeAdapter.getCount();
	}

	public void setCurUrl(String url) {
		curUrl = url;
	}

	public void setMediaId(int mediaId) {
		videoId = mediaId;
	}

	public void setCurEpisode(int episode) {
		curEpisode = episode;
	}

	/** Another resource plays: its episodes are not known yet. */
	public void reset() {
		episodeAdapter.clear();
		episodeAdapter.notifyDataSetChanged();
		expanded = false;
		setVisibility(View.GONE);
	}

	/** Shows the episodes with the one playing marked (by url, else by number). */
	public void showSegments() {
		if (curUrl != null) {
			episodeAdapter.setSelectedUrl(curUrl);
		}
		episodeAdapter.setSelectedIndex(curEpisode);
		setVisibility(View.VISIBLE);
	}

	/** Collapses an expanded grid to one row, or expands a collapsed one. */
	void toggleExpand(boolean wasExpanded) {
		expanded = !wasExpanded;
		getLayoutParams().height = expanded ? LayoutParams.WRAP_CONTENT : getChildCount() > 0 ? getChildAt(0).getHeight() : LayoutParams.WRAP_CONTENT;
		requestLayout();
	}
}
