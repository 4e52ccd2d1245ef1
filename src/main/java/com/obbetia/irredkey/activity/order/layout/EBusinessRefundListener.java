package com.obbetia.irredkey.activity.order.layout;

import com.obbetia.irredkey.activity.order.view.DetailBottomView;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles the left return button shown for e-business status 5.
 */
class EBusinessRefundListener implements DetailBottomView.OnLeftBtnClickListener {

	final OrderDetailUIHelper owner;

	EBusinessRefundListener(OrderDetailUIHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onLeftClick(int type) {
		switch (type) {
		case 24:
			owner.showConfirmDialog("您确定要退货吗？", "确定", "不退了",
					18, false);
			break;
		default:
			break;
		}
		// Logged for every left click, including types other than 24.
		MobclickAgent.onEvent(owner.context, "click_ebusiness_refund");
	}

}
