/*
 * Dialog button handler for WarrantyAddActivity that dismisses the dialog. When built with
 * finishActivity true, it then closes the activity as well.
 */
package com.obbetia.irredkey.activity.warranty;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnClickListener {
    final WarrantyAddActivity activity;
    final boolean finishActivity;

    FinishOnDismissListener(WarrantyAddActivity activity, boolean finishActivity) {
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first means the dialog is gone before the activity finishes.
        dialog.dismiss();
        //对话框消失后销毁页面
        if (finishActivity) {
            activity.finish();
        }
    }
}
