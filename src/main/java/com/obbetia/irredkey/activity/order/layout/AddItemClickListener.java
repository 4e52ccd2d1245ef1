/*
 * Handles taps on the order list's add row. It first requires a region id from the hosting
 * activity, then opens a picker screen chosen by the list's order item type, and finally logs an
 * analytics event with that type. The picker's result comes back to the activity through
 * startActivityForResult, and the request code set here tells the activity which kind of result
 * arrived.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.activity.order.O2OServiceActivity;
import com.obbetia.irredkey.activity.order.ProblemActivity;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class AddItemClickListener implements View.OnClickListener {
    final OrderListLayout owner;

    AddItemClickListener(OrderListLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Without a region id, the early return skips both the picker and the analytics event.
        if (TextUtils.isEmpty(owner.activity.getRegionId())) {
            ToastUtils.showShort(owner.activity, "请填写正确的地址！");
            return;
        }
        // The three type checks are disjoint, so at most one screen opens per tap. Types 1, 4 and
        // 5 use request code 4. A type outside 1 to 6 opens nothing but is still logged below.
        if (owner.orderItemType == 1 || owner.orderItemType == 4 || owner.orderItemType == 5) {
            Intent intent = new Intent(owner.activity, O2OServiceActivity.class);
            intent.putExtra("service_type", owner.orderItemType);
            intent.putExtra("region_id", owner.activity.getRegionId());
            owner.activity.startActivityForResult(intent, 4);
        }
        if (owner.orderItemType == 2) {
            Intent intent = new Intent(owner.activity, ProblemActivity.class);
            intent.putExtra("service_type", owner.orderItemType);
            intent.putExtra("region_id", owner.activity.getRegionId());
            // Only type 2 attaches the current service items, so the problem screen receives what
            // the order already holds.
            intent.putParcelableArrayListExtra("serviceItemList", owner.activity.getServiceItems());
            owner.activity.startActivityForResult(intent, 2);
        }
        if (owner.orderItemType == 3 || owner.orderItemType == 6) {
            Intent intent = new Intent(owner.activity, ProblemActivity.class);
            intent.putExtra("service_type", owner.orderItemType);
            intent.putExtra("region_id", owner.activity.getRegionId());
            owner.activity.startActivityForResult(intent, 5);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("service_type", "" + owner.orderItemType);
        MobclickAgent.onEvent(owner.activity, "click_make_order_add_item", map);

    }
}
