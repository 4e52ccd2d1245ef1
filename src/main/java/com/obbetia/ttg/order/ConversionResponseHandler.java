/*
 * Handles the HTTP reply to the conversion request from TTGConversionActivity, and both callbacks
 * dismiss the loading indicator first. A 200 reply with a body is parsed as JSON, and an integer
 * "code" of 0 counts as success. On success it returns RESULT_OK with the activity's own intent
 * and finishes the screen. Any other code shows the reply's "msg" to the user.
 */
package com.obbetia.ttg.order;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ConversionResponseHandler extends AsyncHttpResponseHandler {
    private static final String TAG = "TTGConversionActivity";

    final TTGConversionActivity activity;

    ConversionResponseHandler(TTGConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.dismissLoading();
        // With a null body the log line prints "null", and the else branch below is taken.
        String response = responseBody == null ? null : new String(responseBody);
        DebugLog.debug(TAG, "conversion.onSuccess,statusCode: " + statusCode + ",responseBody:" +
                response);
        // Other success statuses, such as 204, or a null body never reach the parser and get the
        // server-busy toast.
        if (statusCode == 200 && responseBody != null) {
            try {
                JSONObject respObj = new JSONObject(response);
                int code = respObj.getInt("code");
                if (code == 0) {
                    ToastUtils.showGlobalLong("兑现成功！");
                    activity.setResult(Activity.RESULT_OK, activity.getIntent());
                    activity.finish();
                } else {
                    String msg = respObj.getString("msg");
                    // For example, msg "余额不足" with code 7 is shown as "余额不足(7)".
                    ToastUtils.showGlobalShort(msg + "(" + code + ")");
                }
            } catch(JSONException bE) {
                bE.printStackTrace();
                ToastUtils.showGlobalShort("兑现数据解析异常!");
            }
        } else {
            ToastUtils.showGlobalShort("服务器繁忙，请稍后重试~");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        DebugLog.error(TAG, "conversion.onFailure,statusCode:" + statusCode);
        DebugLog.error(TAG, "conversion,onFailure,error:" + error);
        error.printStackTrace();
        activity.dismissLoading();
        ToastUtils.showGlobalShort("网络异常" + statusCode);
    }
}
