/*
 * Handles a tap on a coupon row. Only coupon types 1 and 2 with a non-empty router react: the
 * router is opened through UIHelper, and an analytics event carrying the type is logged.
 */
package com.obbetia.irredkey.activity.user.a;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.CouponsResp;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class CouponClickListener implements View.OnClickListener {
    final CouponsAdapter adapter;

    CouponClickListener(CouponsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CouponsResp.Coupon coupon = (CouponsResp.Coupon) v.getTag();
        // couponType is read at click time from the static field, so it reflects the last
        // addCoupons call on any CouponsAdapter. Type 3, any other value or an empty router makes
        // the tap do nothing.
        if((CouponsAdapter.couponType == 1 || CouponsAdapter.couponType == 2) && !TextUtils.isEmpty(coupon.router)){
            if (coupon.router.endsWith("home")){
                UIHelper.startActivityByURL(adapter.context, coupon.router + "?toHome=1");
            }else {
                UIHelper.startActivityByURL(adapter.context, coupon.router);
            }

            if (adapter.params == null){
                adapter.params = new HashMap<>();
            }else {
                adapter.params.clear();
            }
            adapter.params.put("type", String.valueOf(CouponsAdapter.couponType));
            MobclickAgent.onEvent(MyApplication.getAppContext(), "click_mine_coupon_list", adapter.params);
        }
    }
}
