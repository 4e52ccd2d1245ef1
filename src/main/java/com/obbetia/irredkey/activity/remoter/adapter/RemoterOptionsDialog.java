/*
 * A menu dialog tied to one row position. Delete and rename forward that position to the adapter,
 * and then the dialog is dismissed through the adapter's optionsDialog field and the field is
 * cleared.
 */
package com.obbetia.irredkey.activity.remoter.adapter;

import android.content.Context;

import com.obbetia.irredkey.dialog.MenuDialog;

class RemoterOptionsDialog extends MenuDialog{
	final int position;
	final RemoterListAdapter adapter;
	RemoterOptionsDialog(RemoterListAdapter adapter,Context context, int position) {
		super(context);
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onDelete() {
		adapter.deleteRemoter(position);
		adapter.optionsDialog.dismiss();
		adapter.optionsDialog = null;
	}

	@Override
	public void onRename() {
		adapter.showRenameDialog(position);
		adapter.optionsDialog.dismiss();
		adapter.optionsDialog = null;
	}
}
