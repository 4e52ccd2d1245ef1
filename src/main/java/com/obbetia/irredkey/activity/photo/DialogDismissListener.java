/*
 * Finishes the owning SelectPhotoActivity when the source dialog is dismissed, unless a list
 * choice has already cleared finishOnDismiss.
 */
package com.obbetia.irredkey.activity.photo;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final SelectPhotoActivity activity;

    DialogDismissListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        if (activity.finishOnDismiss) {
            activity.finish();
        }
    }
}
