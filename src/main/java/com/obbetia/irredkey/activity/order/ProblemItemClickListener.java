/*
 * Handles taps on OrderActivity's problem list. It requires a region first. For service type 2 it
 * opens ProblemActivity with that region, expects a result under request code 2, and remembers the
 * tapped position.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.utils.android.ToastUtils;

class ProblemItemClickListener implements AdapterView.OnItemClickListener {

    final OrderActivity activity;

    ProblemItemClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // 判断地址
        if(TextUtils.isEmpty(activity.regionId)) {
            ToastUtils.showShort(activity, "请填写正确的地址！");
            return;
        }

        // Taps for any other service type do nothing beyond the region check.
        if(activity.serviceType == 2) {
            Intent i = new Intent(activity, ProblemActivity.class);
            i.putExtra("region_id", activity.regionId);
            activity.startActivityForResult(i, 2);
            // Stored so that a later service detail response replaces the item at this index
            // instead of appending a new one.
            activity.deviceIndex = position;
        }
    }
}
