/*
 * Handles the left bottom button that updateButtons shows for completed e-business orders; a
 * return type opens the same confirm dialog as the right return button, with isRefund false so
 * confirming refreshes the order.
 */
package com.obbetia.irredkey.activity.order.layout;

import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.view.DetailBottomView;
import com.umeng.analytics.MobclickAgent;

class EBusinessRefundListener implements DetailBottomView.OnLeftBtnClickListener {

	final OrderDetailUIHelper owner;

	EBusinessRefundListener(OrderDetailUIHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onLeftClick(int type) {
		switch (type) {
		case OrderDetailConstant.BTN_TYPE_REFUND:
			owner.showConfirmDialog("您确定要退货吗？", "确定", "不退了",
					OrderDetailConstant.BTN_TYPE_CANCEL_AND_REFUND, false);
			break;
		default:
			break;
		}
		// Logged for every left click, including types other than BTN_TYPE_REFUND.
		MobclickAgent.onEvent(owner.context, "click_ebusiness_refund");
	}

}
