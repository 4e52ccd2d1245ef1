/*
 * Row click handler for the fragment's order list. When user info is present, it opens the order
 * detail screen for the clicked order as an O2O order and records which row was chosen; otherwise
 * it shows the token failure dialog and stops.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.activity.order.OrderDetailActivity;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.data.OrderItemData;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final O2OOrderListFragment fragment;

    OrderItemClickListener(O2OOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.debug("O2OOrderListFragment", "lvOrderListView onItemClick clicked");
        DebugLog.debug("O2OOrderListFragment", "position :" + position);
        // Without user info, no detail screen is started and selectedPosition stays unchanged.
        if (UserInfoCenter.getInstance().getUserInfo() == null) {
            String token = fragment.getResources().getString(R.string.user_token_failure);
            UIHelper.showMyDialog(fragment.context, token, 1);
            return;
        }
        Intent intent = new Intent(fragment.context, OrderDetailActivity.class);
        // List positions are one ahead of adapter indexes, so a click at position 3 reads item 2;
        // the same offset is applied to selectedPosition below.
        intent.putExtra("order_code", ((OrderItemData) fragment.orderAdapter.getItems().get(position - 1)).order_code);
        intent.putExtra("service_type", OrderDetailConstant.ORDER_TYPE_O2O);
        fragment.selectedPosition=position-1;
        fragment.startActivityForResult(intent, 1);
    }
}
