/*
 * Supplies the e-business order list with EBusinessOrderListData rows. BaseListAdapter holds the
 * items, and each row gets an EBusinessOrderHolder that is built with a reference to the owning
 * fragment, so the holder can reach that fragment's state and methods.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.content.Context;

import com.obbetia.irredkey.activity.order.adapter.BaseListAdapter;
import com.obbetia.irredkey.activity.order.data.EBusinessOrderListData;
import com.obbetia.irredkey.activity.order.holder.EBusinessOrderHolder;
import com.obbetia.irredkey.activity.order.holder.OrderListItemHolder;

class EBusinessOrderAdapter extends BaseListAdapter<EBusinessOrderListData> {
    final EBusinessOrderListFragment fragment;

    EBusinessOrderAdapter(EBusinessOrderListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected OrderListItemHolder createViewHolder() {
        return new EBusinessOrderHolder(fragment);
    }
}
