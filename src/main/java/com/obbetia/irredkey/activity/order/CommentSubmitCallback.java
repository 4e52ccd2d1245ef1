/*
 * Callback for submitting a comment. Each outcome first dismisses the activity's loading dialog if
 * it exists and is showing, then shows a toast. Only success also finishes the activity with a
 * result.
 */
package com.obbetia.irredkey.activity.order;

import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.utils.android.ToastUtils;

class CommentSubmitCallback implements OrderDetailManager.OrderDetailCallback {
	final CreateCommentActivity activity;

	CommentSubmitCallback(CreateCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {
		// The null and isShowing checks let this run whether the dialog was never created or is
		// already closed.
		if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing()))
			this.activity.loadingDialog.dismiss();
		ToastUtils.showShort(this.activity.context, "服务器开小差，稍后再试一下吧~ ");
	}

	@Override
	public void onError(int statusCode) {
		if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing()))
			this.activity.loadingDialog.dismiss();
		ToastUtils.showShort(this.activity.context, "网络异常 " + statusCode);
	}

	@Override
	public void onResult(Object result, Object extra) {
		if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing()))
			this.activity.loadingDialog.dismiss();
		ToastUtils.showShort(this.activity.context, "提交成功！");
		// Called last, after the dialog is gone, so no dialog stays attached to the finishing
		// activity.
		this.activity.finishWithResult();
	}
}
