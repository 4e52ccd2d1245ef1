/*
 * Handles the positive button of the manual download dialog: it shows a non-cancelable loading
 * dialog on the activity and starts the manual download through the activity's presenter.
 */
package com.obbetia.irredkey.activity.warranty;

import android.content.DialogInterface;

import com.obbetia.irredkey.dialog.LoadingDialog;

/**点击确定**/
class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final WarrantyInfoActivity activity;
    DownloadConfirmListener(WarrantyInfoActivity warrantyInfoActivity) {
        this.activity = warrantyInfoActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // An existing dialog is reused and a missing one is created, so a later progress or result
        // callback always finds a dialog to update or close.
        if(activity.loadingDialog!=null){
            activity.loadingDialog.dismiss();
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.setCanceledOnTouchOutside(false);
        } else {
            activity.loadingDialog = new LoadingDialog(activity.context);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.setCanceledOnTouchOutside(false);
        }
        activity.loadingDialog.setTitle("正在加载电子说明书");
        activity.loadingDialog.show();
        // Needs detail to be loaded already, because the download takes its manual field.
        activity.detailPresenter.downloadManual(activity.detail.manual);
    }
}
