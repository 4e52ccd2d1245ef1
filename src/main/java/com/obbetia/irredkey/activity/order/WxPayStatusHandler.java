/*
 * Handles the reply to a WeChat Pay status query for a PayDetailActivity and decides whether the
 * payment is confirmed. Only a 200 reply whose JSON has code 0 and data.result equal to SUCCESS
 * counts. That case records an order_pay_success event valued at payTotalFee, opens
 * OrderDetailActivity with the order code and service type, and finishes the payment screen.
 * Another code or result, a JSON error or a transport failure calls waitForPayResult, while a
 * non-200 status or null body in onSuccess only dismisses the loading indicator.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询微信支付订单状态回调
 */
class WxPayStatusHandler extends AsyncHttpResponseHandler {
    final PayDetailActivity activity;

    WxPayStatusHandler(PayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.dismissLoading();
        String result = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("PayDetailActivity", "getWXPayOrderStatus.onSuccess,statusCode: " + statusCode + ",responseBody:" + result);
        if (statusCode == 200 && responseBody != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("code") == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // getString throws when result is missing, and the catch turns that into
                    // another wait. The comparison is case-sensitive, so only the exact string
                    // SUCCESS confirms payment.
                    if (data.getString("result").equals("SUCCESS")) {
                        Map<String,String> map = new HashMap<>();
                        if(activity.orderData != null && !activity.orderData.product_msg.isEmpty()) {
                            map.put("service_type", "" + activity.orderData.product_msg.get(0).service_type);
                        }
                        MobclickAgent.onEventValue(activity,"order_pay_success",map,activity.payTotalFee);
                        Intent intent = new Intent(activity, OrderDetailActivity.class);
                        // Without orderData, the intent carries no order_code extra.
                        if (activity.orderData != null) {
                            intent.putExtra("order_code", activity.orderData.order_code);
                        }
                        intent.putExtra("service_type", activity.serviceType);
                        activity.startActivity(intent);
                        // finish removes the payment screen from the back stack, so going back
                        // from the order detail skips it.
                        activity.finish();
                    } else {
                        activity.waitForPayResult();
                    }
                } else {
                    activity.waitForPayResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.waitForPayResult();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.dismissLoading();
        DebugLog.debug("PayDetailActivity", "getWXPayOrderStatus.onFailure,statusCode:" + statusCode);
        DebugLog.debug("PayDetailActivity", "getWXPayOrderStatus,onFailure,error:" + error);
        error.printStackTrace();
        activity.waitForPayResult();
    }
}
