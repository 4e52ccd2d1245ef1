/*
 * An edit-text dialog for renaming the remoter at a fixed position. Yes passes the position to the
 * adapter's confirmRename, and No only closes the dialog.
 */
package com.obbetia.irredkey.activity.remoter.adapter;

import android.content.Context;

import com.obbetia.irredkey.dialog.EditTextDialog;

class RenameRemoterDialog extends EditTextDialog{
	final int position;
	final RemoterListAdapter adapter;
	RenameRemoterDialog(RemoterListAdapter adapter,Context context, int theme, int position) {
		super(context, theme);
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onYesClick() {
		adapter.confirmRename(position);
		// The dialog closes even when confirmRename rejected the name and showed its message.
		adapter.renameDialog.dismiss();
	}

	@Override
	public void onNoClick() {
		adapter.renameDialog.dismiss();
	}
	
}
