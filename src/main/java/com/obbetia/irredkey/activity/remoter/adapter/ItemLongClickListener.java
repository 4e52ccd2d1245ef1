/*
 * Handles a long press on a remoter row by opening the options dialog for the row's bound
 * position.
 */
package com.obbetia.irredkey.activity.remoter.adapter;

import android.view.View;

import com.zcl.zredkey.R;

class ItemLongClickListener implements View.OnLongClickListener {
	final RemoterListAdapter adapter;
	ItemLongClickListener(RemoterListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		RemoterListAdapter.ViewHolder holder = (RemoterListAdapter.ViewHolder) v.getTag(R.id.view_holder);
		adapter.showOptionsDialog(holder.position);
		// Returning true consumes the press, so no click fires after it.
		return true;
	}
}
