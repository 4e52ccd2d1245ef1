/*
 * Picasso callback for loading the invoice image in WarrantyAddActivity. Both outcomes dismiss the
 * loading dialog if one exists.
 */
package com.obbetia.irredkey.activity.warranty;

import com.obbetia.utils.android.ToastUtils;
import com.squareup.picasso.Callback;

class InvoiceImageLoadCallback implements Callback {
    final WarrantyAddActivity activity;

    InvoiceImageLoadCallback(WarrantyAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // Only the error path shows a toast.
        ToastUtils.showGlobalShort("");
    }
}
