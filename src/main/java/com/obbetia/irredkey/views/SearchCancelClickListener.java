/*
 * Collapses the search bar when its cancel button is clicked while visible; clicks from any other
 * view id are ignored.
 */
package com.obbetia.irredkey.views;

import android.view.View;

import com.zcl.zredkey.R;

class SearchCancelClickListener implements View.OnClickListener
{
	final SearchBarWidget searchBar;
	
	SearchCancelClickListener(SearchBarWidget searchBar)
	{
		this.searchBar = searchBar;
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.search_cancel_button:
				if(v.getVisibility() == View.VISIBLE)
					searchBar.setSearchBarState(1);
				break;
			default:
				break;
		}		
	}
}
