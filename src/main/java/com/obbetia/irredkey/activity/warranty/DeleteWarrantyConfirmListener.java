/*
 * Confirms deletion of a warranty card from BxkListActivity. It records an analytics event with
 * the card id, asks the presenter to delete that id, and then closes the dialog.
 */
package com.obbetia.irredkey.activity.warranty;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class DeleteWarrantyConfirmListener implements DialogInterface.OnClickListener {
    final BxkListActivity activity;
    final String bxkId;

    DeleteWarrantyConfirmListener(BxkListActivity activity,String bxkId) {
        this.activity = activity;
        this.bxkId = bxkId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The event is logged before the delete request is sent.
        MobclickAgent.onEvent(activity.context, "click_warranty_list_delete",String.valueOf(bxkId));
        activity.presenter.deleteWarranty(bxkId);
        dialog.dismiss();
    }
}
