/*
 * Fills the coupon list of OrderCouponsActivity from the coupon request. A 200 reply is parsed
 * with BaseResp.load into CouponsResp. A null result or an empty list shows the no-data text;
 * otherwise the coupons go into the adapter and any coupon chosen earlier is marked again. A
 * non-200 status or a failed request shows the load tips view, which CouponsTipsClickListener uses
 * to retry.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.CouponsResp;

import org.apache.http.Header;

class CouponsResponseHandler extends AsyncHttpResponseHandler {
    final OrderCouponsActivity activity;

    CouponsResponseHandler(OrderCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderCouponsActivity", "getOrderCoupons onSuccess:" + result);
        if (statusCode == 200) {
            CouponsResp couponsResp = BaseResp.load(result, CouponsResp.class);
            // One check covers both a parse failure and an empty list, and returns before the
            // adapter is touched.
            if (couponsResp == null || couponsResp.data == null || couponsResp.data.size() <= 0) {
                this.activity.noDataText.setVisibility(View.VISIBLE);
                return;
            }
            this.activity.couponAdapter.addCoupons(couponsResp.data);
            // The selection is applied after addCoupons so the adapter already holds the coupons
            // it has to match.
            if (this.activity.selectedCoupon != null) {
                this.activity.couponAdapter.selectCoupon(this.activity.selectedCoupon);
            }
            this.activity.noDataText.setVisibility(View.GONE);
            return;
        }
        // A non-200 status uses the empty tip, while a network failure below uses the failed tip.
        this.activity.loadTipsView.showTips("访问错误：" + statusCode, LoadTipsView.STATUS_EMPTY);
        this.activity.loadTipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        DebugLog.debug("OrderCouponsActivity", "getOrderCoupons onFailure:\nresult:\nstatusCode:" + statusCode);
        this.activity.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
        this.activity.loadTipsView.setVisibility(View.VISIBLE);
    }
}
