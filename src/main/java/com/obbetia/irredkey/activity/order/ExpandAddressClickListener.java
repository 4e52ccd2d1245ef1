/*
 * Toggles the history address list between the three most recent addresses and all of them.
 * hasLoaded records which state is showing: true means the full list is showing, so a tap
 * collapses it to three, and false means a tap expands it. Each toggle builds a new
 * OrderAddressAdapter from selectRecentAddresses, sets it on the list and updates the label and
 * arrow icon.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.order.adapter.OrderAddressAdapter;
import com.obbetia.irredkey.data.OrderAddress;
import com.zcl.zredkey.R;

import java.util.List;

class ExpandAddressClickListener implements View.OnClickListener {
    final OrderAddressActivity activity;

    ExpandAddressClickListener(OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Until the address list has been fetched a tap does nothing, so hasLoaded changes only
        // once there is data.
        if (this.activity.addressListResp != null && this.activity.addressListResp.data != null) {
            if (this.activity.hasLoaded) {
                // Collapse back to the first three addresses
                List<OrderAddress> addressList = this.activity.selectRecentAddresses(this.activity.addressListResp.data, 3);
                this.activity.historyAdapter = new OrderAddressAdapter(this.activity);
                this.activity.historyAdapter.setAddresses(addressList);
                this.activity.historyListView.setAdapter(this.activity.historyAdapter);
                this.activity.moreAddressText.setText("展开全部地址");
                this.activity.moreAddressIcon.setBackgroundResource(R.drawable.ssdk_recomm_plats_more);
                this.activity.hasLoaded = false;
                return;
            }
            // Passing the full size asks selectRecentAddresses for every entry, so with 5 saved
            // addresses the list grows from 3 rows to 5.
            List<OrderAddress> addressList = this.activity.selectRecentAddresses(this.activity.addressListResp.data, this.activity.addressListResp.data.size());
            this.activity.historyAdapter = new OrderAddressAdapter(this.activity);
            this.activity.historyAdapter.setAddresses(addressList);
            this.activity.historyListView.setAdapter(this.activity.historyAdapter);
            this.activity.moreAddressText.setText("收起");
            this.activity.moreAddressIcon.setBackgroundResource(R.drawable.ssdk_recomm_plats_less);
            this.activity.hasLoaded = true;
        }
    }
}
