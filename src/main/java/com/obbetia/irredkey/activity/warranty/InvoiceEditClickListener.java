/*
 * Handles taps on the invoice image in WarrantyAddActivity. In "edit_model", a photo can be picked
 * only while the warranty has no invoice yet; otherwise a toast says one is already uploaded. Any
 * other model always picks a photo.
 */
package com.obbetia.irredkey.activity.warranty;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.utils.android.ToastUtils;

class InvoiceEditClickListener implements View.OnClickListener {
    final WarrantyAddActivity activity;

    InvoiceEditClickListener(WarrantyAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentModel.equals("edit_model")) {
            if (TextUtils.isEmpty(activity.warrantyObject.invoice)) {
                activity.pickPhoto();
            } else {
                ToastUtils.showGlobalShort("已上传发票照片");
            }
        } else {
            activity.pickPhoto();
        }
    }
}
