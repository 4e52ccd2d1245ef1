/*
 * Treats the clicked view's text as a search keyword: it asks SearchActivity to open results for
 * that text, then hides the keyboard. The clicked view must be a TextView.
 */
package com.obbetia.skyclientcenter.search.listeners;

import android.view.View;
import android.widget.TextView;

import com.obbetia.skyclientcenter.search.SearchActivity;

public class SearchKeywordClickListener implements View.OnClickListener {
	private SearchActivity searchActivity;

	public SearchKeywordClickListener(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onClick(View v) {
		TextView keyword = (TextView) v;
		String searchkey = keyword.getText().toString();
		searchActivity.openSearchResult(searchkey);
		searchActivity.hideKeyboard();
	}

}
