/*
 * Shows the saved search terms as clickable rows and hides the surrounding container whenever the
 * list is empty. The list is held by reference, so changes made by its owner appear after
 * notifyDataSetChanged.
 */
package com.obbetia.skyclientcenter.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.skyclientcenter.search.SearchActivity;
import com.obbetia.skyclientcenter.search.listeners.FilmSearchClickListener;
import com.zcl.zredkey.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	private ViewGroup container;

	public SearchHistoryAdapter(Context c, List<String> items, ViewGroup g) {
		this.items = items;
		this.container = g;
		this.context = c;
		if (items.isEmpty()) {
			g.setVisibility(View.GONE);
		} else {
			g.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 10 items
	 */
	public int getCount() {
		// The backing list may hold up to 20 terms, but only the first 10 are shown; with 15 terms
		// the count is 10.
		if (items.size() > 10) {
			return 10;
		}
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void notifyDataSetChanged() {
		// Visibility is checked again on each notify, so clearing the list and then notifying
		// hides the container.
		super.notifyDataSetChanged();
		if (items.isEmpty())
			container.setVisibility(View.GONE);
		else
			container.setVisibility(View.VISIBLE);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_search_history, null);
		}
		String text = (String) getItem(position);
		TextView tv = (TextView) convertView.findViewById(R.id.text);
		tv.setIncludeFontPadding(false);
		tv.setText(text);
		// The context must be a SearchActivity; each bind gives the text a new listener for that
		// activity.
		SearchActivity s = (SearchActivity) context;
		tv.setOnClickListener(new FilmSearchClickListener(s));
		return convertView;
	}

}
