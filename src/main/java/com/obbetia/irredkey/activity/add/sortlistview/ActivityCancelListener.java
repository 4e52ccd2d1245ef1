/*
 * Handles the user cancelling the code-set download dialog by stopping the pending code-set query
 * and showing a short toast.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

import android.content.DialogInterface;

import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class ActivityCancelListener implements DialogInterface.OnCancelListener {
    final AllListActivity activity;

    ActivityCancelListener(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // updateQuery is null when no download has been started, so cancelling then shows no
        // toast.
        if (this.activity.updateQuery != null) {
            this.activity.updateQuery.cancelCodeSetQuery();
            ToastUtils.showGlobalShort(R.string.dld_code_set_cancel);
        }
    }
}
