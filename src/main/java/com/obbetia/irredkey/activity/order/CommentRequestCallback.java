/*
 * Callback for the comment screen's label request. Each outcome sets which of the progress bar,
 * loading text and label flow layout is visible. A result makes the activity read star labels from
 * its comment service and build the label views.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.utils.android.ToastUtils;

class CommentRequestCallback implements OrderDetailManager.OrderDetailCallback {
	final CreateCommentActivity activity;

	CommentRequestCallback(CreateCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {
		// On empty and on error, only the loading text stays visible; the error case also toasts
		// the status code.
		this.activity.labelFlowLayout.setVisibility(View.GONE);
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.labelLoadingText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(int statusCode) {
		this.activity.labelFlowLayout.setVisibility(View.GONE);
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.labelLoadingText.setVisibility(View.VISIBLE);
		ToastUtils.showShort(this.activity.context, "网络异常 " + statusCode);
	}

	@Override
	public void onResult(Object bean, Object extra) {
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.labelLoadingText.setVisibility(View.GONE);
		this.activity.labelFlowLayout.setVisibility(View.VISIBLE);
		// Labels are read from commentService, not from the bean argument, so the service must
		// already hold them. If it returns null, the layout is shown with no label views built.
		this.activity.labelBean = this.activity.commentService.getStarLabel();
		if (this.activity.labelBean != null)
			this.activity.buildLabelViews();
	}
}
