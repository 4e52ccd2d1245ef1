/*
 * Handles taps on an order row's pay button: asks the owning fragment, if any, to load the detail
 * for the bound order code, then logs an analytics event carrying that code. The position is only
 * written to the debug log.
 */
package com.obbetia.irredkey.activity.order.holder;

import android.view.View;

import com.obbetia.irredkey.activity.order.data.OrderItemData;
import com.obbetia.irredkey.app.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class O2OPayClickListener implements View.OnClickListener {
	final O2OOrderHolder holder;
	final OrderItemData data;
	final int position;

	O2OPayClickListener(O2OOrderHolder holder, OrderItemData data, int position) {
		this.holder = holder;
		this.data = data;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		DebugLog.debug("O2OOrderHolder", "getView,tvPayment, onClick---order_code=" + data.order_code + "position=" + position);
		if (holder.fragment != null) {
			holder.fragment.loadOrderDetail(data.order_code);
		}
		Map map = new HashMap();
		map.put("order_code", "" + data.order_code);
		MobclickAgent.onEvent(holder.context, "click_orderlist_pay", map);
	}
}
