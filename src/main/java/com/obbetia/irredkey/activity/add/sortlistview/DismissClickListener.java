/*
 * Dialog button handler whose only action is to close the dialog it belongs to.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ListPresenter presenter;

    DismissClickListener(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
