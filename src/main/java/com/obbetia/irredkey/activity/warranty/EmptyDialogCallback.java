/*
 * Implements every dialog callback as a no-op, for places that need a listener object but want no
 * reaction.
 */
package com.obbetia.irredkey.activity.warranty;

import android.content.DialogInterface;

import com.obbetia.utils.UIHelper;

/**空的dialog监听**/
class EmptyDialogCallback implements UIHelper.DialogCallback {
    final WarrantyInfoActivity activity;
    EmptyDialogCallback(WarrantyInfoActivity warrantyInfoActivity) {
        this.activity = warrantyInfoActivity;
    }

    /**
     * Cancel, dismiss and button clicks all fall through with no effect.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
