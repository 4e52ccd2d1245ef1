/*
 * List adapter for order items whose only addition to BaseListAdapter is building each row holder
 * as an O2OOrderHolder bound to the owning fragment.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.content.Context;

import com.obbetia.irredkey.activity.order.adapter.BaseListAdapter;
import com.obbetia.irredkey.activity.order.data.OrderItemData;
import com.obbetia.irredkey.activity.order.holder.O2OOrderHolder;
import com.obbetia.irredkey.activity.order.holder.OrderListItemHolder;

class OrderListAdapterProvider extends BaseListAdapter<OrderItemData> {

    final O2OOrderListFragment fragment;

    OrderListAdapterProvider(O2OOrderListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected OrderListItemHolder createViewHolder() {
        // Each call makes a new holder, and all of them share the same fragment reference.
        return new O2OOrderHolder(fragment);
    }
}
