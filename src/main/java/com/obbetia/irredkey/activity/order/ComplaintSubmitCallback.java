/*
 * Receives the outcome of submitting a complaint from a ComplaintActivity, and every outcome first
 * dismisses the activity's progress dialog if it is showing. Any result opens the activity's call
 * dialog with the submit_complaint string and the value 1. An empty response or an error shows a
 * toast instead, and the error toast includes the code.
 */
package com.obbetia.irredkey.activity.order;

import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

/**
 * 提交投诉回调
 */
class ComplaintSubmitCallback implements OrderDetailManager.OrderDetailCallback {
    final ComplaintActivity activity;

    ComplaintSubmitCallback(ComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object data) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Neither result nor data is read, so a success with any payload, null included, leads to
        // the same dialog.
        activity.showCallDialog(activity.context.getResources().getString(R.string.submit_complaint), 1);
    }

    /**
     * An empty response dismisses the progress dialog and toasts.
     */
    @Override
    public void onEmpty() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        ToastUtils.showShort(activity.context, "服务器开小差，稍后再试一下吧~ ");
    }

    @Override
    public void onError(int errorCode) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        ToastUtils.showShort(activity.context, "网络异常 " + errorCode);
    }
}
