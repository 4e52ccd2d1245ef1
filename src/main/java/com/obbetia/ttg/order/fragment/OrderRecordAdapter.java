/*
 * Supplies rows for the record list and picks the row holder class from the fragment's recordType
 * each time a holder is created. All other list behavior comes from BaseListAdapter.
 */
package com.obbetia.ttg.order.fragment;

import android.content.Context;

import com.obbetia.irredkey.activity.order.adapter.BaseListAdapter;
import com.obbetia.irredkey.activity.order.holder.OrderListItemHolder;
import com.obbetia.ttg.data.TTGOrderRecordResp;
import com.obbetia.ttg.order.adapter.OngoingRecordAdapter;
import com.obbetia.ttg.order.adapter.PaymentRecordAdapter;
import com.obbetia.ttg.order.adapter.PublishedRecordAdapter;

class OrderRecordAdapter extends BaseListAdapter<TTGOrderRecordResp.DataBean>{
    final OrderRecordListFragment fragment;
    OrderRecordAdapter(OrderRecordListFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override protected OrderListItemHolder createViewHolder()
    {
        // 创建子holder
        OrderListItemHolder<TTGOrderRecordResp.DataBean> holder = null;
        //根据状态创建不同的holder
        switch (fragment.recordType)
        {
            case 1:
                holder = new PaymentRecordAdapter();
                break;
            case 2:
                holder = new OngoingRecordAdapter();
                break;
            case 4:
                holder = new PublishedRecordAdapter(fragment);
                break;
            // Type 1 and any unlisted value share PaymentRecordAdapter, including the default -1
            // that remains when no arguments were given. Only type 4's holder receives the
            // fragment itself.
            default:
                holder = new PaymentRecordAdapter();
                break;
        }
        return holder;
    }
}
