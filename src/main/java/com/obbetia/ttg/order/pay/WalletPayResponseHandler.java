/*
 * Reports whether the wallet purchase posted by OrderPayNetwork.walletPay was accepted, going only
 * by the server's code. Code 0 calls onSuccess with null, since no other field of the reply is
 * read. Any other code passes the code and msg to onError. Malformed JSON, a missing key, an empty
 * body or a non-200 status report -1, and transport failures go to onHttpFailure.
 */
package com.obbetia.ttg.order.pay;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/*********************************************************************
 * WalletPayResponseHandler:
 *           处理钱包支付信息
 ********************************************************************/
class WalletPayResponseHandler extends AsyncHttpResponseHandler {

    final ResultCallback callback;
    final OrderPayNetwork network;

    WalletPayResponseHandler(OrderPayNetwork network, ResultCallback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] responseBody) {
        String json = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("TTGOrderPayNetwork", "walletPay.onSuccess,statusCode: " + statusCode + ",responseBody:" + json);

        if (statusCode == 200 && responseBody != null) {
            try {
                JSONObject obj = new JSONObject(json);

                // code is read twice, once to test it and once to report it; a non-zero code
                // without msg throws into the catch and is reported as -1.
                if(obj.getInt("code") == 0){
                    callback.onSuccess(null);
                }else{
                    callback.onError(obj.getInt("code"), obj.getString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(-1, "钱包支付数据解析异常!");
            }
        } else {
            callback.onError(-1, "服务器没给我数据勒！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        DebugLog.debug("TTGOrderPayNetwork", "walletPay.onFailure,statusCode:" + statusCode);
        DebugLog.debug("TTGOrderPayNetwork", "walletPay,onFailure,error:" + error);
        error.printStackTrace();
        callback.onHttpFailure(statusCode);
    }

}
