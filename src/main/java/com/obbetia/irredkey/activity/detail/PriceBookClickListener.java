/*
 * Opens the order screen from the price list, passing the service id and type held by
 * PriceListActivity. It then records a click_price_detail_book event with no parameters. Unlike
 * the detail screen's book listener, it always puts serviceType.
 */
package com.obbetia.irredkey.activity.detail;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.umeng.analytics.MobclickAgent;

class PriceBookClickListener implements View.OnClickListener {
    final PriceListActivity activity;

    PriceBookClickListener(PriceListActivity pricelistactivity) {
        super();
        activity = pricelistactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, OrderFrameActivity.class);
        intent.putExtra("serviceId", activity.serviceId);
        intent.putExtra("serviceType", activity.serviceType);
        activity.startActivity(intent);
        MobclickAgent.onEvent(activity, "click_price_detail_book");
    }
}
