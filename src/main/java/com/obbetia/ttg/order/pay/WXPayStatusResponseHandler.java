/*
 * Reads the reply to OrderPayNetwork.getWXPayOrderStatus with org.json and reduces it to paid or
 * not paid. Only code 0 with data.result equal to SUCCESS calls onSuccess, and it passes null
 * because no payload is read. Code 0 with any other result reports -1 as not paid. A non-zero code
 * passes the server code and msg. Missing keys, malformed JSON, an empty body or a non-200 reply
 * each report -1.
 */
package com.obbetia.ttg.order.pay;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/*********************************************************************
 * WXPayStatusResponseHandler:
 *           传递网络订单支付状态
 ********************************************************************/
class WXPayStatusResponseHandler extends AsyncHttpResponseHandler {

    final ResultCallback callback;
    final OrderPayNetwork network;

    WXPayStatusResponseHandler(OrderPayNetwork network, ResultCallback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] responseBody) {
        String json = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("TTGOrderPayNetwork", "getWXPayOrderStatus.onSuccess,statusCode: " + statusCode + ",responseBody:" + json);

        if (statusCode == 200 && responseBody != null) {
            try {
                JSONObject obj = new JSONObject(json);
                int code = obj.getInt("code");

                if(code == 0){
                    // The comparison is case-sensitive, so a result of success in lower case
                    // counts as not paid; a missing data object or result key throws and ends in
                    // the JSONException branch.
                    if(obj.getJSONObject("data").getString("result").equals("SUCCESS"))
                        callback.onSuccess(null);
                    else
                        callback.onError(-1, "订单支付未成功!");
                }else{
                    callback.onError(obj.getInt("code"), obj.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(-1, "查询支付状态数据解析异常!");
            }

        } else {
            callback.onError(-1, "服务器没给我数据勒！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        DebugLog.debug("TTGOrderPayNetwork", "getWXPayOrderStatus.onFailure,statusCode:" + statusCode);
        DebugLog.debug("TTGOrderPayNetwork", "getWXPayOrderStatus,onFailure,error:" + error);
        error.printStackTrace();
        callback.onHttpFailure(statusCode);
    }

}
