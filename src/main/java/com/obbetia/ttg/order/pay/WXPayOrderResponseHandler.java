/*
 * Handles the reply to OrderPayNetwork.getWXPayOrder, whose parsed OrderWXPayResp holds the pay
 * parameters that payWithWeChat later sends to WeChat. Unlike the detail handler, onSuccess
 * receives the whole response object, not just its data field, so callers read data from it. A
 * non-200 status, an empty body and an unparsable body all report -1 with the same message.
 * Transport failures go to onHttpFailure.
 */
package com.obbetia.ttg.order.pay;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.OrderWXPayResp;

import org.apache.http.Header;

/*********************************************************************
 * WXPayOrderResponseHandler:
 *           处理微信支付
 ********************************************************************/
class WXPayOrderResponseHandler extends AsyncHttpResponseHandler {

    final ResultCallback callback;
    final OrderPayNetwork network;

    WXPayOrderResponseHandler(OrderPayNetwork network, ResultCallback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] responseBody) {
        String json = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("TTGOrderPayNetwork", "getWXPayOrder.onSuccess,statusCode: " + statusCode + ",responseBody:" + json);

        if (statusCode == 200 && responseBody != null) {
            OrderWXPayResp wxPayOrderData = network.parseJson(json, OrderWXPayResp.class);

            if (wxPayOrderData != null) {

                // Success needs both code 0 and a data block; a reply with code 0 and no data goes
                // to onError, carrying code 0 and the server msg.
                if(wxPayOrderData.code == 0 && wxPayOrderData.data != null){
                    callback.onSuccess(wxPayOrderData);
                }else{
                    callback.onError(wxPayOrderData.code, wxPayOrderData.msg);
                }

            } else {
                callback.onError(-1, "服务器没给我数据勒！");
            }
        } else {
            callback.onError(-1, "服务器没给我数据勒！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {

        DebugLog.debug("TTGOrderPayNetwork", "getWXPayOrder.onFailure,statusCode:" + statusCode);
        DebugLog.debug("TTGOrderPayNetwork", "getWXPayOrder,onFailure,error:" + error);
        error.printStackTrace();

        callback.onHttpFailure(statusCode);
    }

}
