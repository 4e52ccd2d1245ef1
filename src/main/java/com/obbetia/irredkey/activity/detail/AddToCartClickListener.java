/*
 * Handles the add-to-cart tap on the detail screen. After its guard checks pass, it either opens
 * the spec selection dialog, whose SpecSelectCallback later refreshes the cart count, or adds the
 * item directly through the activity. Either way it records a click_detail_add_shopcar analytics
 * event whose type value tells which path ran.
 */
package com.obbetia.irredkey.activity.detail;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AddToCartClickListener implements View.OnClickListener {
    final DetailActivity activity;

    AddToCartClickListener(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onClick(View view) {
        // Returns silently when lackGoodView is visible, when checkLoginForResult(1) returns
        // false, or when the detail response or its data has not loaded. Because of
        // short-circuiting, the login check runs only if lackGoodView is not visible.
        if (activity.lackGoodView.getVisibility() == View.VISIBLE || !activity.checkLoginForResult(1) || activity.detailResp == null || activity.detailResp.data == null)
            return;
        // Services with sub-options open the selection dialog, others are added directly
        if (activity.detailResp.data.second_service != null && activity.detailResp.data.second_service.size() > 0) {
            activity.dialog.setData(activity.detailResp.data);
            activity.dialog.setServiceSelectListener(new SpecSelectCallback(this));
            activity.dialog.show();
            HashMap hashmap = new HashMap();
            hashmap.put("type", "\u5F39\u7A97");
            MobclickAgent.onEvent(activity, "click_detail_add_shopcar", hashmap);
            return;
        } else {
            // cartButtonHelper is shown before the request, and AddToCartResponseHandler dismisses
            // it on every outcome.
            activity.cartButtonHelper.show();
            activity.addToCart();
            HashMap hashmap1 = new HashMap();
            hashmap1.put("type", "\u76F4\u63A5\u52A0\u5165");
            MobclickAgent.onEvent(activity, "click_detail_add_shopcar", hashmap1);
            return;
        }
    }
}
