/*
 * Opens CommentListActivity for the current service. When detail data has loaded, it also passes
 * the type and category extras and records a click_detail_comment_detail event with the same
 * values.
 */
package com.obbetia.irredkey.activity.detail;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.data.DetailResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class CommentClickListener implements View.OnClickListener {
    final DetailActivity activity;

    CommentClickListener(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        // detaildata stays null unless the response has loaded. That null then skips both the
        // extras and the analytics event, while service_id is sent in every case.
        DetailResp.DetailData detaildata = null;
        intent.putExtra("service_id", activity.serviceId);
        if (activity.detailResp != null && activity.detailResp.data != null) {
            detaildata = activity.detailResp.data;
            intent.putExtra("s_type", (new StringBuilder()).append("").append(detaildata.s_type).toString());
            intent.putExtra("p_category", detaildata.p_category);
            // The combined extra joins s_type and p_category with no separator, the same way as
            // the analytics key.
            intent.putExtra("s_type_p_category", (new StringBuilder()).append(detaildata.s_type).append(detaildata.p_category).toString());
        }
        activity.startActivity(intent);
        if (detaildata != null) {
            HashMap hashmap = new HashMap();
            hashmap.put("s_type", (new StringBuilder()).append("").append(detaildata.s_type).toString());
            hashmap.put("p_category", detaildata.p_category);
            hashmap.put("s_type_p_category", (new StringBuilder()).append(detaildata.s_type).append(detaildata.p_category).toString());
            MobclickAgent.onEvent(activity, "click_detail_comment_detail", hashmap);
        }
    }
}
