/*
 * Debounces edits in the search field by reposting a single delayed message to the bar's handler.
 */
package com.obbetia.irredkey.views;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher
{
	final SearchBarWidget searchBar;
	
	SearchTextWatcher(SearchBarWidget searchBar)
	{
		this.searchBar = searchBar;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The pending message is removed first, so a search runs only after a 400 ms pause. For
		// example, edits at 0, 200 and 500 ms yield one search at 900 ms with the text after the
		// last edit.
		searchBar.handler.removeMessages(1);
		Message msg = searchBar.handler.obtainMessage(1, s.toString());
		searchBar.handler.sendMessageDelayed(msg, 400);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
