/*
 * Dialog button handler that only dismisses the dialog it was clicked in, leaving BxkListActivity
 * untouched.
 */
package com.obbetia.irredkey.activity.warranty;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final BxkListActivity activity;

    DismissDialogClickListener(BxkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
