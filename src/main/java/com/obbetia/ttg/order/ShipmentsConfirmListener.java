/*
 * Handles the shipment confirm button, and it only submits once an address has been chosen.
 */
package com.obbetia.ttg.order;

import android.view.View;

import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class ShipmentsConfirmListener implements View.OnClickListener {
    final TTGShipmentsActivity activity;

    ShipmentsConfirmListener(TTGShipmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The address is null until one is picked, or after onActivityResult rejects an address
        // with no user name. In that case only the toast shows, and no loading indicator or event
        // follows.
        if (activity.address == null) {
            ToastUtils.showGlobalShort("请选择收货地址！");
        } else {
            activity.showLoading();
            activity.submitOrder();
            MobclickAgent.onEvent(activity, "ttg_click_recordList_confirm_delivery");
        }
    }
}
