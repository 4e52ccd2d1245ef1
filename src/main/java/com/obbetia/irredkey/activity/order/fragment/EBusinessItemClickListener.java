/*
 * Handles a tap on an e-business order row. Without user info it shows a dialog; otherwise it
 * opens the order detail screen for that row and remembers the row so that the fragment's
 * onActivityResult can update it later.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.activity.order.OrderDetailActivity;
import com.obbetia.irredkey.activity.order.data.EBusinessOrderListData;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class EBusinessItemClickListener implements AdapterView.OnItemClickListener {
    final EBusinessOrderListFragment fragment;

    EBusinessItemClickListener(EBusinessOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        DebugLog.debug("EBusinessOrderListFragment","lvOrderListView onItemClick clicked");
        DebugLog.debug("EBusinessOrderListFragment","position :"+pos);
        // 进入订单详情
        if (UserInfoCenter.getInstance().getUserInfo() == null){
            String   msg = fragment.getResources().getString(R.string.user_token_failure);
            UIHelper.showMyDialog(fragment.context,msg, 1);
        }else {
            Intent intent = new Intent(fragment.context, OrderDetailActivity.class);
            DebugLog.debug("EBusinessOrderListFragment","position="+pos);
            // The tapped position is one past the adapter index, so position 3 reads item 2.
            // selectedPosition gets that same index, which onActivityResult later uses.
            intent.putExtra("order_code", ((EBusinessOrderListData)fragment.orderAdapter.getItems().get(pos-1)).order_code);
            intent.putExtra("service_type",OrderDetailConstant.ORDER_TYPE_E_BUSINESS);
            fragment.selectedPosition = pos-1;
            // Request code 1 is the one that onActivityResult checks before it writes the returned
            // order_status back to the remembered row.
            fragment.startActivityForResult(intent, 1);
        }
    }
}
