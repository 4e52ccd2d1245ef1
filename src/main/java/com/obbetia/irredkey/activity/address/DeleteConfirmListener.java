/*
 * Acts on the positive button of the delete confirmation for one row, whose position is captured
 * when the dialog is built.
 */
package com.obbetia.irredkey.activity.address;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final AddressListActivity activity;
    final int position;

    DeleteConfirmListener(AddressListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.addresses != null) {
            int address_id = activity.addresses.get(position).address_id;
            // Row 0 sets deletedDefault, so SetDefaultHandler can send a follow-up request for row
            // 1 once this response returns.
            if (position == 0) {
                activity.deletedDefault = true;
            }
            if (!activity.isLoadingShow()) {
                activity.showLoading();
            }
            // The request carries the row's address id. The dialog is dismissed whether or not
            // addresses was loaded.
            activity.setDefaultAddress(address_id);
        }
        dialog.dismiss();
    }
}
