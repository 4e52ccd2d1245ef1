/*
 * Handles a tap on a saved address. The tapped OrderAddress becomes the activity's editAddress,
 * its province, city and county are copied into the activity's own fields, and the city label
 * shows them. An e-business address with no user name is loaded into the form for completion. Any
 * other address goes straight back to the caller and the screen closes.
 */
package com.obbetia.irredkey.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.data.OrderAddress;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

class HistoryAddressItemClickListener implements AdapterView.OnItemClickListener {
    final OrderAddressActivity activity;

    HistoryAddressItemClickListener(OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // editAddress now refers to the object the adapter returned, not a copy of it.
        this.activity.editAddress = (OrderAddress) parent.getItemAtPosition(position);
        this.activity.province = this.activity.editAddress.province;
        this.activity.city = this.activity.editAddress.city;
        this.activity.county = this.activity.editAddress.county;
        this.activity.cityText.setText(this.activity.editAddress.city + this.activity.editAddress.county);
        this.activity.cityText.setTextColor(this.activity.getResources().getColor(R.color.black_333333));
        // For the e-business type, an address with an empty user_name stays on screen with its
        // name, house number and mobile filled in, so the rest of the form can be completed before
        // saving.
        if (this.activity.serviceType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS && TextUtils.isEmpty(this.activity.editAddress.user_name)) {
            this.activity.addressEdit.setText(this.activity.editAddress.address_name);
            this.activity.houseNumberEdit.setText(this.activity.editAddress.house_number);
            this.activity.telephoneEdit.setText(this.activity.editAddress.mobile);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("order_address", this.activity.editAddress);
            intent.putExtras(bundle);
            // The caller reads the address from "order_address".
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
        // The event is logged in both branches, after finish has already been requested in the
        // second one.
        MobclickAgent.onEvent(this.activity.context, "click_address_my_history");
    }
}
