/*
 * Lists service items, giving each row a ServiceHolder built with the helper's orderData at
 * creation time and routing comment taps to the helper, which passes them to its callback with
 * request code 1.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Context;

import com.obbetia.irredkey.activity.order.adapter.BaseListAdapter;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.holder.OrderListItemHolder;
import com.obbetia.irredkey.activity.order.holder.ServiceHolder;

class OrderServiceListAdapter extends BaseListAdapter<OrderServiceItem>{


	final OrderDetailUIHelper owner;
	
	OrderServiceListAdapter(OrderDetailUIHelper owner,Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected OrderListItemHolder createViewHolder() {
		ServiceHolder holder = new ServiceHolder(owner.orderData);
		holder.setCommentListener(owner);
		return holder;
	}

}
