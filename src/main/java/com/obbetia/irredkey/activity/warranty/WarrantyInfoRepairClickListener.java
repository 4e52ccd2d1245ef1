/*
 * Requests a repair service for the shown warranty card, passing its product type id, the value 2
 * and its bxk id to the detail presenter.
 */
package com.obbetia.irredkey.activity.warranty;

import android.view.View;

class WarrantyInfoRepairClickListener implements View.OnClickListener {
    final WarrantyInfoActivity activity;

    WarrantyInfoRepairClickListener(WarrantyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loadingDialog != null) {
            // The dialog cannot be cancelled by back or by an outside touch while the request
            // runs. With no dialog, the request is still sent.
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.setCanceledOnTouchOutside(false);
            activity.loadingDialog.setTitle("");
            activity.loadingDialog.show();
        }
        activity.detailPresenter.submitService(activity.detail.product_type_id, 2, activity.detail.bxk_id);
    }
}
