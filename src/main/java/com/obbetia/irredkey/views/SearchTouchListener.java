/*
 * Handles touches on the search bar background, either expanding the bar or showing the keyboard.
 */
package com.obbetia.irredkey.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchTouchListener implements View.OnTouchListener
{
	final SearchBarWidget searchBar;
	
	SearchTouchListener(SearchBarWidget searchBar)
	{
		this.searchBar = searchBar;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While the cancel button is hidden the bar is collapsed, so the first event, usually
		// ACTION_DOWN, expands it. Later events in the same gesture find the button visible and
		// force the keyboard open.
		if (searchBar.cancelButton != null && searchBar.cancelButton.getVisibility() != View.VISIBLE)
		{
			searchBar.setSearchBarState(2);
		}
		else
		{
			searchBar.inputMethodManager.showSoftInput(searchBar.searchEditText, InputMethodManager.SHOW_FORCED);
		}
		// Every event is consumed, so the background never passes touches on.
		return true;
	}
}
