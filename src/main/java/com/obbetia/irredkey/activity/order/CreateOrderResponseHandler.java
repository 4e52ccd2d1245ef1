/*
 * Handles the HTTP response to the order-creation request sent by OrderActivity. The loading
 * indicator is dismissed on both outcomes. A 200 response is parsed through the activity, and when
 * it carries order data the pay detail screen opens with that data and the order screen closes. A
 * response with a nonzero code and a message also shows that message as a toast, and a network
 * failure shows a fixed error toast.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.OrderResp;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

class CreateOrderResponseHandler extends AsyncHttpResponseHandler {

    final OrderActivity activity;

    CreateOrderResponseHandler(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        // Dismissed first so the indicator goes away whatever the body holds, including when the
        // body is missing or can't be parsed.
        activity.dismissLoading();

        String sHttpResult = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderActivity", "createOrderInfo.onSuccess,statusCode: " + statusCode + ",responseBody:" + sHttpResult);
        if (statusCode == 200) {
            if (responseBody != null) {
                OrderResp r = activity.parseOrderResp(sHttpResult);
                // Order data present: it goes to PayDetailActivity under the OrderData key, and
                // finish removes the order screen from the back stack.
                if (r != null && r.data != null) {
                    Intent intent = new Intent(activity, PayDetailActivity.class);
                    intent.putExtra("OrderData", r.data);
                    activity.startActivity(intent);
                    activity.finish();
                    DebugLog.debug("OrderActivity", "createOrderInfo,onSuccess,regionCode:" + r.data);
                }
                // Checked separately from the data branch, so a response with both data and an
                // error code navigates and also shows the message; for example, code 3 with
                // message m shows "m(E:3)".
                if(r != null && r.code != 0 && !TextUtils.isEmpty(r.msg)) {
                    ToastUtils.showGlobalShort(r.msg + "(E:" + r.code + ")");
                }
            }
        }
    }



    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.dismissLoading();
        DebugLog.debug("OrderActivity", "createOrderInfo.onFailure,statusCode:" + statusCode);
        DebugLog.debug("OrderActivity", "createOrderInfo,onFailure,error:" + error);

        // The fixed toast says that a network error stopped the order from being created.
        ToastUtils.showGlobalShort("网络异常，生成订单失败");
        error.printStackTrace();
    }
}
