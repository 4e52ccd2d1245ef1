/*
 * Delivers debounced search queries. A message with what 1 carries the query string, which is
 * passed to the bar's listener if one is set.
 */
package com.obbetia.irredkey.views;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler
{
	final SearchBarWidget searchBar;
	
	SearchHandler(SearchBarWidget searchBar)
	{
		this.searchBar = searchBar;
	}
	
	@Override  
	public void handleMessage(Message msg) {  
		switch (msg.what)
		{
			case 1:
				if (searchBar.searchListener != null)
					searchBar.searchListener.onSearch((String)msg.obj);
				break;
			default:
				break;
		}
	}
}
