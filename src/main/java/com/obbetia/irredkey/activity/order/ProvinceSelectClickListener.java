/*
 * When tapped, opens ProvinceListActivity for a result with request code 0, passing KEY_LOCATION
 * as false.
 */
package com.obbetia.irredkey.activity.order;

import android.os.Bundle;
import android.view.View;

import com.obbetia.irredkey.activity.address.ProvinceListActivity;
import com.obbetia.utils.UIHelper;

class ProvinceSelectClickListener implements View.OnClickListener {
    final OrderAddressActivity activity;

    ProvinceSelectClickListener(OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_LOCATION", false);
        UIHelper.forwardTargetActivityForResult(this.activity.context, ProvinceListActivity.class, bundle, 0);
    }
}
