/*
 * Lists e-business products, giving each row a ServiceProductHolder built with the helper's
 * orderData at creation time and sending comment taps back to the helper, which forwards them to
 * its callback with request code 1.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Context;

import com.obbetia.irredkey.activity.order.adapter.BaseListAdapter;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.holder.OrderListItemHolder;
import com.obbetia.irredkey.activity.order.holder.ServiceProductHolder;

class EBusinessServiceListAdapter extends BaseListAdapter<OrderServiceItem> {

	final OrderDetailUIHelper owner;

	EBusinessServiceListAdapter(OrderDetailUIHelper owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected OrderListItemHolder createViewHolder() {
		ServiceProductHolder holder = new ServiceProductHolder(owner.orderData);
		holder.setCommentListener(owner);
		return holder;
	}

}
