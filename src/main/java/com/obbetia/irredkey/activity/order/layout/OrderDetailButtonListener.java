/*
 * Handles the middle and right bottom buttons that updateBottomView installs for service orders.
 * The middle button offers cancel and complaint, and the right button offers add money, pay,
 * cancel with refund and completion. Intents that need a result go through the helper's callback,
 * while the complaint screen starts directly from the helper's context. Each handled type logs its
 * own analytics event, and unknown types do nothing.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Intent;

import com.obbetia.irredkey.activity.order.AddMoneyActivity;
import com.obbetia.irredkey.activity.order.ComplaintActivity;
import com.obbetia.irredkey.activity.order.PayDetailActivity;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.view.DetailBottomView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Button actions for service orders. The two cancel types open confirm dialogs, and pay and add
 * money hand intents to the callback with request code 2.
 */
class OrderDetailButtonListener implements DetailBottomView.OnBtnClickListener {

	final OrderDetailUIHelper owner;

	OrderDetailButtonListener(OrderDetailUIHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onMiddleClick(int type) {
		switch (type) {
		// Null labels make showConfirmDialog use its default confirm and keep texts.
		case OrderDetailConstant.BTN_TYPE_CANCEL_ORDER:
			owner.showConfirmDialog("您确认取消本次订单吗？", null, null,
					OrderDetailConstant.BTN_TYPE_CANCEL_ORDER, false);
			MobclickAgent.onEvent(owner.context, "click_orderdetail_cancel");
			break;
		case OrderDetailConstant.BTN_TYPE_COMPLAIN:
			Intent intent = new Intent(owner.context, ComplaintActivity.class);
			// The complaint screen gets the order code from the helper's orderData, not from the
			// callback.
			intent.putExtra("order_code", owner.orderData.order_code);
			owner.context.startActivity(intent);
			MobclickAgent.onEvent(owner.context, "click_orderdetail_complaint");
			break;

		default:
			break;
		}

	}

	@Override
	public void onRightClick(int type) {
		switch (type) {
		case OrderDetailConstant.BTN_TYPE_ADD_MONEY:
			Intent intent = new Intent(owner.context, AddMoneyActivity.class);
			// Add money and pay both need the callback's order data; without a callback the user
			// sees a toast, and the event is still logged.
			if (owner.callback != null) {
				intent.putExtra("OrderData", owner.callback.getOrderData());
				// Logs the product message at error level on every tap of this button.
				DebugLog.error("OrderDetailUIHelper", "mOrderData.product_msg="+owner.callback.getOrderData().product_msg);
				owner.callback.handleResult(intent, 2);
			} else {
				ToastUtils.showShort(owner.context,
						"数据异常，请退出页面重试！ ");
			}

			MobclickAgent.onEvent(owner.context, "click_orderdetail_pricediff");
			break;
		case OrderDetailConstant.BTN_TYPE_PAY:

			// Unlike the e-business pay button, no ServiceType extra is added here.
			Intent payIntent = new Intent(owner.context, PayDetailActivity.class);
			if (owner.callback != null) {
				payIntent.putExtra("OrderData", owner.callback.getOrderData());
				payIntent.putExtra("OrderCode", owner.callback.getOrderData().order_code);
				owner.callback.handleResult(payIntent, 2);
			} else {
				ToastUtils.showShort(owner.context,
						"数据异常，请退出页面重试！");
			}

			MobclickAgent.onEvent(owner.context, "click_orderdetail_pay");
			break;
		// isRefund true routes the confirm button to showLoading and clearSelection, unlike the
		// e-business return dialog, which refreshes the order.
		case OrderDetailConstant.BTN_TYPE_CANCEL_AND_REFUND:
			owner.showConfirmDialog("您确认取消本次订单吗？", null, null,
					OrderDetailConstant.BTN_TYPE_CANCEL_AND_REFUND, true);

			MobclickAgent.onEvent(owner.context, "click_orderdetail_refund");
			break;
		case OrderDetailConstant.BTN_TYPE_COMPLETED:
			if (owner.callback != null) {
				// Completion hands off through selectPosition(SERVICE_STATE_COMPLETED). Without a
				// callback only the event is logged.
				owner.callback.selectPosition(OrderDetailConstant.SERVICE_STATE_COMPLETED);
			}

			MobclickAgent.onEvent(owner.context, "click_orderdetail_complete");
			break;
		default:
			break;
		}
	}

}
