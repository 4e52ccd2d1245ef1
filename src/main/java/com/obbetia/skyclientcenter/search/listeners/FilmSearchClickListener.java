package com.obbetia.skyclientcenter.search.listeners;

import android.view.View;
import android.widget.TextView;

import com.obbetia.skyclientcenter.search.SearchActivity;

public class FilmSearchClickListener implements View.OnClickListener {
	private SearchActivity searchActivity;

	public FilmSearchClickListener(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onClick(View v) {
		TextView searchView = (TextView) v;
		// Only film searches open a result. For any other search type the click only runs
		// hideKeyboard.
		switch (searchActivity.getSearchType()) {
		case SEARCH_FILM:
			searchActivity.openSearchResult(searchView.getText().toString());
			break;
		default:
			break;
		}
		searchActivity.hideKeyboard();
	}

}
