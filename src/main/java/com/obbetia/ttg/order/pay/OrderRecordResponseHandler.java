/*
 * Reports the order record page reply to a ResultCallback, reading it as TTGOrderRecordResp with
 * OrderRecordNetwork's parser. Each reply causes exactly one callback call. Code 0 calls onSuccess
 * with the data field, and other codes call onError with the server code and msg. A parse failure,
 * or a reply that is not 200 or has no body, calls onError with -1. A transport failure calls
 * onHttpFailure with the status.
 */
package com.obbetia.ttg.order.pay;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.ttg.data.TTGOrderRecordResp;

import org.apache.http.Header;

/*********************************************************************
 * OrderRecordResponseHandler:
 *           网络类：订单回执
 ********************************************************************/
class OrderRecordResponseHandler extends AsyncHttpResponseHandler {

    final ResultCallback callback;
    final OrderRecordNetwork network;

    OrderRecordResponseHandler(OrderRecordNetwork network, ResultCallback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] responseBody) {
        String json = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("TTGOrderRecordListNetwork", "loadRecordData.onSuccess,statusCode: " + statusCode + ",responseBody:" + json);

        // Any status other than 200, even one the client delivers as a success, is handled the
        // same as an empty body.
        if (statusCode == 200 && responseBody != null) {
            TTGOrderRecordResp recordData = network.parseJson(json, TTGOrderRecordResp.class);
            if (recordData != null) {
                if (recordData.code == 0) {
                    callback.onSuccess(recordData.data);
                } else {
                    callback.onError(recordData.code, recordData.msg);
                }
            } else {
                callback.onError(-1, "数据解析异常！");
            }
        } else {
            callback.onError(-1, "服务器没给我数据嘞！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        DebugLog.debug("TTGOrderRecordListNetwork", "loadRecordData.onFailure,statusCode:" + statusCode);
        error.printStackTrace();
        callback.onHttpFailure(statusCode);
    }

}
