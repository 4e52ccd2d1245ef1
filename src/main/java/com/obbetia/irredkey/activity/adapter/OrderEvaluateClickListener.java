/*
 * Starts OrderEvaluateActivity for result with request code 50, passing the tapped
 * OrderEvaluateBean serialized under "data".
 */
package com.obbetia.irredkey.activity.adapter;

import android.os.Bundle;
import android.view.View;

import com.obbetia.irredkey.activity.OrderEvaluateActivity;
import com.obbetia.irredkey.bean.OrderEvaluateBean;
import com.obbetia.utils.UIHelper;

class OrderEvaluateClickListener implements View.OnClickListener {
	final OrderEvaluateAdapter adapter;

	OrderEvaluateClickListener(OrderEvaluateAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		OrderEvaluateBean bean = (OrderEvaluateBean) v.getTag();
		// The adapter holds one phone for the whole batch given to addOrders, so it is copied into
		// the bean here, at click time.
		bean.orderPhone = this.adapter.phone;

		Bundle b = new Bundle();
		b.putSerializable("data", bean);
		UIHelper.forwardTargetActivityForResult(this.adapter.context, OrderEvaluateActivity.class, b, 50);
	}
}
