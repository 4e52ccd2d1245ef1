/*
 * Reads the wallet balance reply from OrderPayNetwork.queryTotalMoney with org.json instead of
 * Gson. On a 200 reply with a body, code 0 passes total_money to onSuccess and other codes pass
 * the code and msg to onError. A missing key or malformed JSON becomes onError with -1, and
 * transport failures go to onHttpFailure.
 */
package com.obbetia.ttg.order.pay;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/*********************************************************************
 * TotalMoneyResponseHandler:
 *           传递钱包的金额
 ********************************************************************/
class TotalMoneyResponseHandler extends AsyncHttpResponseHandler {

    final ResultCallback callback;
    final OrderPayNetwork network;

    TotalMoneyResponseHandler(OrderPayNetwork network, ResultCallback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] responseBody) {
        String json = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("TTGOrderPayNetwork", "queryTotalMoney.onSuccess,statusCode: " + statusCode + ",responseBody:" + json);

        if (statusCode == 200 && responseBody != null) {

            try {
                JSONObject obj = new JSONObject(json);
                int code = obj.getInt("code");

                if(code == 0){
                    // total_money is read with getInt, so the callback receives an Integer, and a
                    // fractional value is cut to its whole part, for example 12.9 becomes 12.
                    int totalMoney = obj.getInt("total_money");
                    callback.onSuccess(totalMoney);
                }else{
                    // A non-zero code that comes without msg throws here and falls into the catch,
                    // so the caller sees -1 instead of the server code.
                    callback.onError(obj.getInt("code"), obj.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(-1, "初始化数据解析异常!");
            }


        } else {
            callback.onError(-1, "服务器没给我数据嘞！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        DebugLog.debug("TTGOrderPayNetwork", "queryTotalMoney,onFailure,statusCode:" + statusCode);
        error.printStackTrace();
        callback.onHttpFailure(statusCode);
    }

}
