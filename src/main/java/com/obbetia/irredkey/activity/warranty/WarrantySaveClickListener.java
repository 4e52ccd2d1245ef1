/*
 * Saves the warranty form in WarrantyAddActivity after logging a save event. If validation fails,
 * nothing more happens.
 */
package com.obbetia.irredkey.activity.warranty;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

class WarrantySaveClickListener implements View.OnClickListener {
    final WarrantyAddActivity activity;

    WarrantySaveClickListener(WarrantyAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity.context, "click_warranty_save");
        if (activity.validateForm()) {
            // A match with the invoice_pic drawable means no photo was picked, which blocks
            // saving.
            if (activity.warrantyCache.isSameDrawable(activity.context, activity.invoiceImage, R.drawable.invoice_pic)) {
                ToastUtils.showGlobalShort("请上传发票图片!");
            } else if (!TextUtils.isEmpty(activity.warrantyObject.invoice)) {
                activity.submitWarranty();
            } else {
                activity.uploadInvoice();
            }
        }
    }
}
