/*
 * Opens the order screen for the current service. Once detail data has loaded, it also records a
 * click_detail_book analytics event keyed by service type, category and their combination.
 */
package com.obbetia.irredkey.activity.detail;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.data.DetailResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class BookClickListener implements View.OnClickListener {
    final DetailActivity activity;

    BookClickListener(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, OrderFrameActivity.class);
        // serviceType is added only when detailData exists, so OrderFrameActivity may receive only
        // serviceId. The analytics below read detailResp.data, which is a separate field on the
        // activity.
        if (activity.detailData != null)
            intent.putExtra("serviceType", activity.detailData.s_type);
        intent.putExtra("serviceId", activity.serviceId);
        activity.startActivity(intent);
        if (activity.detailResp != null && activity.detailResp.data != null) {
            DetailResp.DetailData detaildata = activity.detailResp.data;
            HashMap hashmap = new HashMap();
            // Prefixing an empty string turns s_type into a String. The combined key joins the two
            // values with no separator: s_type 3 and p_category "a" give "3a".
            hashmap.put("s_type", (new StringBuilder()).append("").append(detaildata.s_type).toString());
            hashmap.put("p_category", detaildata.p_category);
            hashmap.put("s_type_p_category", (new StringBuilder()).append(detaildata.s_type).append(detaildata.p_category).toString());
            MobclickAgent.onEvent(activity, "click_detail_book", hashmap);
        }
    }
}
