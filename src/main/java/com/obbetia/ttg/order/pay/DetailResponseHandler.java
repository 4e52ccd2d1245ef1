/*
 * Turns the reply to the detail GET sent by OrderPayNetwork.loadDetailData into exactly one
 * callback call. A 200 reply with a body is parsed into TTGDetailResp by the network's parseJson.
 * Code 0 passes the data field to onSuccess, and any other code passes the code and msg to
 * onError. A body that cannot be parsed, a non-200 status or an empty body each report -1 to
 * onError. Transport failures go to onHttpFailure.
 */
package com.obbetia.ttg.order.pay;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.ttg.data.TTGDetailResp;

import org.apache.http.Header;

/*********************************************************************
 * DetailResponseHandler:
 *           传递详情
 ********************************************************************/
class DetailResponseHandler extends AsyncHttpResponseHandler {

    final ResultCallback callback;
    final OrderPayNetwork network;

    DetailResponseHandler(OrderPayNetwork network, ResultCallback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          byte[] responseBody) {
        // The body is decoded with the platform default charset; json stays null when there is no
        // body, and the log line then prints null.
        String json = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("TTGOrderPayNetwork", "loadDetailData.onSuccess,statusCode: " + statusCode + ",responseBody:" + json);

        if (statusCode == 200 && responseBody != null) {

            TTGDetailResp detailData = network.parseJson(json, TTGDetailResp.class);
            if (detailData != null) {
                // Code 0 is the server's success marker; the caller gets only the data part, not
                // the wrapper.
                if(detailData.code == 0){
                    callback.onSuccess(detailData.data);
                }else{
                    callback.onError(detailData.code, detailData.msg);
                }
            } else {
                callback.onError(-1, "初始化数据解析异常！");
            }
        } else {
            callback.onError(-1, "服务器没给我数据嘞！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        DebugLog.debug("TTGOrderPayNetwork", "loadDetailData,onFailure,statusCode:" + statusCode);
        error.printStackTrace();
        callback.onHttpFailure(statusCode);
    }

}
