/*
 * Handles the reply to creating a WeChat Pay order for a PayDetailActivity, and both callbacks
 * first dismiss the loading indicator. A 200 reply with a body is parsed by parseWxPayResp, and if
 * it has data, startWxPay receives that data. Other statuses toast a submit failure, and transport
 * failures toast a network error.
 */
package com.obbetia.irredkey.activity.order;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.OrderWXPayResp;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

/**
 * 提交微信支付订单处理器
 */
class WxPayOrderHandler extends AsyncHttpResponseHandler {
    final PayDetailActivity activity;

    WxPayOrderHandler(PayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.dismissLoading();
        String result = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("PayDetailActivity","getWXPayOrder.onSuccess,statusCode: "+statusCode+",responseBody:"+result);
        if (statusCode == 200&& responseBody != null) {
            OrderWXPayResp orderWXPayResp = activity.parseWxPayResp(result);
            // When data is null, nothing follows the dismissal: no toast and no payment.
            if(orderWXPayResp.data != null){
                activity.startWxPay(orderWXPayResp.data);
            }
        }else {
            ToastUtils.showGlobalShort("提交支付信息失败!");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.dismissLoading();
        DebugLog.debug("PayDetailActivity", "getWXPayOrder.onFailure,statusCode:" + statusCode);
        DebugLog.debug("PayDetailActivity", "getWXPayOrder,onFailure,error:" + error);
        error.printStackTrace();
        ToastUtils.showGlobalShort("网络错误!");
    }
}
