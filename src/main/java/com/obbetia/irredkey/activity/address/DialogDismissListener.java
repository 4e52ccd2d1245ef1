/*
 * Closes the dialog it is attached to and does nothing else; the activity reference is stored but
 * not used here.
 */
package com.obbetia.irredkey.activity.address;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final AddressListActivity activity;

    DialogDismissListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
