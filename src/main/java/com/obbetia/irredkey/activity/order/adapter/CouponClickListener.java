/*
 * Handles a tap on a coupon row. It logs an analytics event, toggles whether that row is the
 * adapter's selected position, and redraws the list. Tapping the selected row clears the selection
 * to -1, and tapping any other row moves the selection there.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class CouponClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final int position;

    CouponClickListener(CouponAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.context, "click_coupons_choice_select");
        if (adapter.selectedPosition == position) {
            adapter.selectedPosition = -1;
        } else {
            adapter.selectedPosition = position;
        }

        adapter.notifyDataSetChanged();
    }
}
