/*
 * Once the scan dialog is dismissed, scanning in WarrantyCaptureActivity resumes, after the
 * DialogUtils base callback has run its own dismiss handling.
 */
package com.obbetia.irredkey.activity.warranty;

import android.content.DialogInterface;

import com.jalrolor.app.common.utils.DialogUtils;

class CaptureDialogDismissCallback extends DialogUtils.ScanDialogCallback {
    final WarrantyCaptureActivity activity;

    CaptureDialogDismissCallback(WarrantyCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        activity.resumeScan();
    }
}
