/*
 * Menu shown for one remoter row, bound to that row's position when created. Delete removes the
 * remoter at once and rename opens the rename dialog. In both cases the menu is dismissed and the
 * adapter's reference to it is cleared.
 */
package com.obbetia.irredkey.activity.adapter;

import android.content.Context;

import com.obbetia.irredkey.dialog.MenuDialog;

class RemoterOptionDialog extends MenuDialog {

    final RemoterListAdapter adapter;
    final int position;
    RemoterOptionDialog(RemoterListAdapter adapter, Context context, int position) {
        super(context);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDelete() {
        adapter.deleteRemoter(position);
        adapter.optionDialog.dismiss();
        adapter.optionDialog = null;
    }

    @Override
    public void onRename() {
        adapter.showRenameDialog(position);
        adapter.optionDialog.dismiss();
        adapter.optionDialog = null;
    }
}
