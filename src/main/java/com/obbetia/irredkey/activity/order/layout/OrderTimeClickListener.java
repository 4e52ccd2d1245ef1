/*
 * Handles taps on the service time row. It requires at least one chosen service item and a
 * non-empty region id; if either is missing, it shows a short toast and stops. Otherwise it opens
 * OrderTimeActivity for a result and records an analytics event.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.activity.order.OrderTimeActivity;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class OrderTimeClickListener implements View.OnClickListener {
    final OrderTimeView owner;
    OrderTimeClickListener(OrderTimeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.activity.getServiceItems().isEmpty()){
            ToastUtils.showShort(owner.activity,"请选择服务项目！");
            return;
        }
        if(TextUtils.isEmpty(owner.activity.getRegionId())){
            ToastUtils.showShort(owner.activity,"请填写正确的地址！");
            return;
        }
        Intent intent = new Intent(owner.activity, OrderTimeActivity.class);
        intent.putExtra("districtCode",owner.activity.getRegionId());
        intent.putParcelableArrayListExtra("serviceItemList",owner.activity.getServiceItems());
        // The result returns to the owning activity's onActivityResult under request code 3, which
        // that handler must match.
        owner.activity.startActivityForResult(intent, 3);
        MobclickAgent.onEvent(owner.activity,"click_make_order_service_time");
    }
}
