/*
 * Shows search suggestion strings, one TextView row each, from a list held by reference; a null
 * list counts as empty.
 */
package com.obbetia.skyclientcenter.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zcl.zredkey.R;

import java.util.List;

public class SearchSuggestAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;

	public SearchSuggestAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View convertView, ViewGroup viewgroup) {
		String text = items.get(i);
		if (convertView == null) {
			// Recycled rows are reused as they are, and the text view is looked up again on each
			// call instead of being cached.
			convertView = View.inflate(context, R.layout.video_search_item,
					null);
		}
		TextView v = (TextView) convertView.findViewById(R.id.history_text);
		v.setText(text);
		return convertView;
	}
}
