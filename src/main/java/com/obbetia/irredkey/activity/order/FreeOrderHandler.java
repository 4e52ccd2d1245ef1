/*
 * Confirms a free order for PayDetailActivity and handles the JSON reply. The handler reads "code"
 * and "msg" from the body. On code 0 it opens OrderDetailActivity for the stored order code and
 * finishes. Any other code is toasted together with the message. A transport failure shows a
 * network-error toast.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FreeOrderHandler extends AsyncHttpResponseHandler {

    final PayDetailActivity activity;

    /**
     * Kept from the constructor because the reply body is not read for the order code.
     */
    final String orderCode;

    FreeOrderHandler(final PayDetailActivity act, final String code) {
        activity = act;
        orderCode = code;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        activity.dismissLoading();
        String returns = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("PayDetailActivity", "getFreeOrderInfo.onSuccess," +
                "statusCode: " + statusCode + "," + "responseBody:" + returns);
        if (statusCode == 200 && (responseBody != null)) {
            try {
                JSONObject data = new JSONObject(returns);
                // getInt and getString throw JSONException when a key is missing, so a reply
                // without "code" or "msg" ends in the catch block.
                int code = data.getInt("code");
                String msg = data.getString("msg");
                // Code 0 is the only value treated as success.
                if (code == 0) {
                    Intent i = new Intent(activity, OrderDetailActivity.class);
                    i.putExtra("order_code", orderCode);
                    i.putExtra("service_type", activity.serviceType);
                    activity.startActivity(i);
                    activity.finish();
                } else {
                    // Example: msg "no stock", code 7 toasts "no stock7)".
                    ToastUtils.showGlobalShort(msg + "" + code + ")");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showGlobalShort("");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[]
            responseBody, Throwable error) {
        activity.dismissLoading();
        DebugLog.debug("PayDetailActivity", "getFreeOrderInfo.onFailure," +
                "statusCode:" + statusCode);

        DebugLog.debug("PayDetailActivity", "getFreeOrderInfo,onFailure," +
                "error:" + error);
        ToastUtils.showGlobalShort("网络异常，生成订单失败");
        error.printStackTrace();
    }
}
