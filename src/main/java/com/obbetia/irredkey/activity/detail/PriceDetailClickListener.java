/*
 * Opens PriceListActivity for the current service. Once detail data has loaded, it also records a
 * click_detail_price_detail analytics event with the type, category and combined key.
 */
package com.obbetia.irredkey.activity.detail;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.data.DetailResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class PriceDetailClickListener implements View.OnClickListener {
    final DetailActivity activity;

    PriceDetailClickListener(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PriceListActivity.class);
        // These extra keys are snake_case (service_id, service_type), unlike the camelCase keys
        // sent to the order screen, and they have to match the names the receiving activity reads.
        intent.putExtra("service_id", activity.serviceId);
        // service_type is left out when detailData is null.
        if (activity.detailData != null)
            intent.putExtra("service_type", activity.detailData.s_type);
        activity.startActivity(intent);
        if (activity.detailResp != null && activity.detailResp.data != null) {
            DetailResp.DetailData detaildata = activity.detailResp.data;
            HashMap hashmap = new HashMap();
            hashmap.put("s_type", (new StringBuilder()).append("").append(detaildata.s_type).toString());
            hashmap.put("p_category", detaildata.p_category);
            hashmap.put("s_type_p_category", (new StringBuilder()).append(detaildata.s_type).append(detaildata.p_category).toString());
            MobclickAgent.onEvent(activity, "click_detail_price_detail", hashmap);
        }
    }
}
