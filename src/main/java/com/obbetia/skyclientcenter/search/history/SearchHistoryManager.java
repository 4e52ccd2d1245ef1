/*
 * Keeps the search history for a SearchActivity. Terms live in one in-memory list that is shared
 * with the grid's SearchHistoryAdapter, and for film searches they are stored in preferences as a
 * single ';'-joined string. The constructor finds the views, attaches the listeners and loads the
 * stored terms. addHistory, refresh and the clear task all change that same list in place, so the
 * adapter always sees it.
 */
package com.obbetia.skyclientcenter.search.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.skyclientcenter.base.utils.UtilClass;
import com.obbetia.skyclientcenter.search.SearchActivity;
import com.obbetia.skyclientcenter.search.adapter.SearchHistoryAdapter;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class SearchHistoryManager {
	private SearchActivity activity;
	private GridView gridView;
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private SearchHistoryAdapter historyAdapter;
	private RelativeLayout historyLayout;
	/**
	 * Never reassigned, because the adapter holds this exact list; it is only cleared and
	 * refilled.
	 */
	private ArrayList<String> history = new ArrayList<String>();
	private SharedPreferences preferences;

	public SearchHistoryManager(SearchActivity a) {
		activity = a;
		preferences = activity.getSharedPreferences("clientcenter",
				Context.MODE_PRIVATE);
		// bindViews must run first, because it assigns listView and historyAdapter, which
		// bindListeners and the later notifications use.
		bindViews();
		bindListeners();
		// The terms are loaded after the adapter was built with an empty list, so its container
		// stays hidden until refresh notifies it.
		loadHistory();
	}

	private void bindListeners() {
		activity.findViewById(R.id.tv_clear_history).setOnClickListener(
				new ClearButtonListener());
		listView.setOnItemClickListener(new ItemClickListener());
	}

	private void bindViews() {
		gridView = (GridView) activity.findViewById(R.id.gridview_grid);
		refreshListView = (PullToRefreshListView) activity
				.findViewById(R.id.search_mind_list);
		listView = refreshListView.getRefreshableView();
		historyLayout = (RelativeLayout) activity
				.findViewById(R.id.layout_search_history);
		historyAdapter = new SearchHistoryAdapter(activity, history,
				historyLayout);
		gridView.setAdapter(historyAdapter);
	}

	public void refresh() {
		loadHistory();
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * Moves the term to the front without duplicates: with history [b, a], adding a gives [a, b].
	 * The adapter is not notified here.
	 */
	public void addHistory(String all) {
		// remove if already exist
		if (history.contains(all))
			history.remove(all);
		// add to array
		history.add(0, all);
		// limit to 20
		while (history.size() > 20) {
			// Drops from the end, so the 20 newest terms are kept.
			history.remove(20);
		}
		// write to preference
		StringBuffer sb = new StringBuffer();
		// A term containing ';' comes back as several terms after loadHistory splits the string.
		for (int i = 0; i < history.size(); i++) {
			if (i != 0)
				sb.append(";");
			sb.append(history.get(i));
		}
		SharedPreferences.Editor editor = preferences.edit();

		// Only film searches are persisted; for other types the in-memory list changes but nothing
		// is written.
		switch (activity.getSearchType()) {
		case SEARCH_FILM:
			editor.putString("clientcenter_search_history", sb.toString())
					.commit();
			break;
		default:
			break;
		}
	}

	private void loadHistory() {
		history.clear();
		String cached = "";
		switch (activity.getSearchType()) {
		case SEARCH_FILM:
			cached = preferences.getString("clientcenter_search_history", "");
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(cached)) {
			// The empty default skips parsing, so a cleared value loads as no history.
			String s[] = cached.split(";");
			for (int i = 0; i < s.length; i++) {
				history.add(s[i]);
			}
		}
	}

	private void clearHistory() {
		SharedPreferences.Editor e = preferences.edit();
		switch (activity.getSearchType()) {
		case SEARCH_FILM:
			e.putString("clientcenter_search_history", "").commit();
			break;
		default:
			break;
		}
	}

	private class ClearButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// From Honeycomb on, execute runs tasks one at a time on a shared serial executor, so
			// a new cached thread pool is passed to start this task at once.
			if (UtilClass.getAndroidSDKVersion() >= Build.VERSION_CODES.HONEYCOMB)
				new ClearHistoryTask().executeOnExecutor(
						Executors.newCachedThreadPool(), new Void[0]);
			else
				new ClearHistoryTask().execute(new Void[0]);
		}

	}

	private class ClearHistoryTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread and clears only the stored value. The list the adapter reads
			// is cleared in onPostExecute, on the UI thread, right before the adapter is notified.
			clearHistory();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			notifyAdapter(result);
		}

		protected void notifyAdapter(Void v) {
			history.clear();
			historyAdapter.notifyDataSetChanged();
		}
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (activity.getSearchType()) {
			case SEARCH_FILM:
				// The tapped row's item is taken from the list widget's adapter and must be a
				// String search term.
				String content = (String) parent.getItemAtPosition(position);
				activity.openSearchResult(content);
				break;
			default:
				break;
			}
		}
	}
}
