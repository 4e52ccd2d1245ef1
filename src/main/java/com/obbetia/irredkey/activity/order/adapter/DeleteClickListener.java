/*
 * Removes a row from ServiceListAdapter when its delete icon is tapped and leaves edit mode once
 * the list becomes empty. It then refreshes the list and reports the removed position to any
 * registered delete listener.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final ServiceListAdapter adapter;
	final int position;

	DeleteClickListener(ServiceListAdapter serviceListAdapter, int position) {
		adapter = serviceListAdapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) 
	{
		if (adapter.items != null && adapter.items.size() > position)
		{
			adapter.items.remove(position);
			if (adapter.items.isEmpty()) {
				adapter.editMode = false;
			}
		}
		adapter.notifyDataSetChanged();
		if (adapter.deleteListener != null) {
			adapter.deleteListener.onDelete(position);
		}
	}

}
