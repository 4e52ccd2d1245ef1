/*
 * Handles taps on the action button of an e-commerce order row, using the status, order code and
 * row position captured when the row was bound. Depending on the status it asks the owning
 * fragment to load the order detail, asks it to mark the order completed, or opens a new activity,
 * and it logs an analytics event in each of these three cases. Any other status does nothing.
 */
package com.obbetia.irredkey.activity.order.holder;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.warranty.BxkListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class EBusinessOrderClickListener implements View.OnClickListener {
	final EBusinessOrderHolder holder;
	/**
	 * Status code from OrderDetailResp.getOrderStatus at bind time; it is not re-read when the
	 * click happens.
	 */
	final int status;
	final String orderCode;
	final int position;

	EBusinessOrderClickListener(EBusinessOrderHolder holder, int status, String orderCode, int position) {
		this.holder = holder;
		this.status = status;
		this.orderCode = orderCode;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (status == OrderDetailConstant.STATE_NO_PAY) {
			if (holder.fragment != null) {
				holder.fragment.loadOrderDetail(orderCode);
			}
			Map map = new HashMap();
			map.put("order_code", "" + orderCode);
			MobclickAgent.onEvent(holder.context, "click_ebusiness_pay", map);
		} else if (status == OrderDetailConstant.STATE_SHIPMENTS) {
			if (holder.fragment != null) {
				holder.fragment.updateOrderStatus(position, orderCode, OrderDetailConstant.SERVICE_STATE_COMPLETED);
			}
			Map map = new HashMap();
			map.put("order_code", "" + orderCode);
			MobclickAgent.onEvent(holder.context, "click_order_completed", map);
		} else if (status == OrderDetailConstant.STATE_COMPLETED) {
			//点击报修报装
			holder.context.startActivity(new Intent(holder.context, BxkListActivity.class));
			MobclickAgent.onEvent(holder.context, "click_service_or_install");
		}

	}
}
