/*
 * Routes a tap on a claim-list button using the bean stored in the button's tag. Status 1 opens
 * the coupon list; any other status starts a claim for the bean's c_code at the stored position
 * and logs an analytics event.
 */
package com.obbetia.irredkey.activity.user.a;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.GetCouponsResp;
import com.umeng.analytics.MobclickAgent;

class GetCouponsClickListener implements View.OnClickListener {
    final GetCouponsAdapter adapter;
    final int position;

    GetCouponsClickListener(GetCouponsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        GetCouponsResp.DataBean.CouponListBean bean = (GetCouponsResp.DataBean.CouponListBean) v.getTag();
        //进入优惠券界面
        if (bean.status == 1){
            adapter.openCouponList();
        }else {
            //领取优惠券
            adapter.receiveCoupon(bean.c_code,position);
            MobclickAgent.onEvent(MyApplication.getAppContext(),"click_mine_coupon_receive");
        }
    }
}
