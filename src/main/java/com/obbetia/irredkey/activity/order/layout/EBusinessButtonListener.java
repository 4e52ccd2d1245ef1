/*
 * Handles the middle and right bottom buttons that updateButtons installs for e-business orders,
 * dispatching on the button type constant. Cancel and return open a confirm dialog whose positive
 * button runs ConfirmDialogListener. Pay hands an intent to the helper's callback, and waybill and
 * install start activities directly from the helper's context. Each handled type also logs an
 * analytics event; unknown types do nothing.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Intent;

import com.obbetia.irredkey.activity.order.LogisticsActivity;
import com.obbetia.irredkey.activity.order.PayDetailActivity;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.view.DetailBottomView;
import com.obbetia.irredkey.activity.warranty.BxkListActivity;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class EBusinessButtonListener implements DetailBottomView.OnBtnClickListener {

	final OrderDetailUIHelper owner;

	EBusinessButtonListener(OrderDetailUIHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onMiddleClick(int type) {
		switch (type) {
		case OrderDetailConstant.BTN_TYPE_CANCEL_ORDER:
			// Cancel passes null button labels, so showConfirmDialog falls back to its default
			// confirm and keep texts.
			owner.showConfirmDialog("您确认取消本次订单吗？", null, null,
					OrderDetailConstant.BTN_TYPE_CANCEL_ORDER, false);
			MobclickAgent.onEvent(owner.context,
					"click_ebusiness_cancel_order");
			break;
		case OrderDetailConstant.BTN_TYPE_WAYBILL:
			Intent intent = new Intent(owner.context, LogisticsActivity.class);
			owner.context.startActivity(intent);
			MobclickAgent.onEvent(owner.context, "click_query_logistics");
			break;
		default:
			break;
		}

	}

	@Override
	public void onRightClick(int type) {
		switch (type) {
		case OrderDetailConstant.BTN_TYPE_PAY:

			Intent intent = new Intent(owner.context, PayDetailActivity.class);
			// Without a callback there is no order data to pass, so a toast replaces the
			// navigation while the event below is still logged.
			if (owner.callback != null) {
				intent.putExtra("ServiceType", OrderDetailConstant.ORDER_TYPE_E_BUSINESS);
				intent.putExtra("OrderData", owner.callback.getOrderData());
				intent.putExtra("OrderCode", owner.callback.getOrderData().order_code);
				// Request code 3 marks the e-business payment, distinct from 2 used for service
				// pay and add money and 1 used for comments.
				owner.callback.handleResult(intent,
						3);
			} else {
				ToastUtils.showShort(owner.context,
						"数据异常，请退出页面重试！");
			}

			MobclickAgent.onEvent(owner.context,
					"click_ebusiness_order_detall_pay");
			break;
		case OrderDetailConstant.BTN_TYPE_REFUND:
			// isRefund false means the dialog's positive button shows loading and refreshes the
			// order rather than clearing the selection.
			owner.showConfirmDialog("您确定要退货吗？", "确定", "不退了",
					OrderDetailConstant.BTN_TYPE_CANCEL_AND_REFUND, false);
			MobclickAgent.onEvent(owner.context, "click_ebusiness_refund");
			break;
		case OrderDetailConstant.BTN_TYPE_INSTALL:
			Intent repairIntent = new Intent(owner.context,
					BxkListActivity.class);
			owner.context.startActivity(repairIntent);
			MobclickAgent.onEvent(owner.context,
					"click_service_or_install");
			break;
		case OrderDetailConstant.BTN_TYPE_COMPLETED:
			if (owner.callback != null) {
				owner.callback.selectPosition(OrderDetailConstant.SERVICE_STATE_COMPLETED);
			}

			MobclickAgent.onEvent(owner.context, "click_order_completed");
			break;
		default:
			break;
		}
	}

}
