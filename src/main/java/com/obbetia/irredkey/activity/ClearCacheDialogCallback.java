/*
 * Runs the cache clear when the dialog's negative button is pressed, with a loading indicator
 * around it and a success toast at the end.
 */
package com.obbetia.irredkey.activity;

import android.content.DialogInterface;

import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class ClearCacheDialogCallback extends UIHelper.DialogCallbackSimpleImpl {
    final SetupActivity activity;

    ClearCacheDialogCallback(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeButtonClick(DialogInterface dialog) {
        super.onNegativeButtonClick(dialog);
        activity.showLoading();
        // clearAllCaches runs on the calling thread, so the loading view is dismissed only after
        // it returns.
        activity.clearAllCaches();
        activity.dismissLoading();
        ToastUtils.showShort(activity, R.string.clear_success);
    }
}
