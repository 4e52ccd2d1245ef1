/*
 * Handles the reply to order creation for OrderFrameActivity. A parsed reply with data opens
 * PayDetailActivity with the order code and the activity's serviceType, then closes the order
 * screen. A nonzero code with a message shows a global toast. A transport failure shows a
 * network-error toast.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.OrderResp;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

class CreateOrderDuplicateHandler extends AsyncHttpResponseHandler {

    final OrderFrameActivity activity;

    CreateOrderDuplicateHandler(final OrderFrameActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        // Dismissed first so the loading state ends on every reply, including non-200 ones.
        activity.dismissLoading();
        String returns = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderFrameActivity", "createOrderInfo.onSuccess," +
                "statusCode: " + statusCode + "," + "responseBody:" + returns);
        if (statusCode == 200 && (responseBody != null)) {
            OrderResp orderResp = null;

            // parseOrderResp may give null, which the checks below treat as "nothing to do".
            orderResp = activity.parseOrderResp(returns);

            if (orderResp != null && orderResp.data != null) {
                Intent i = new Intent(activity, PayDetailActivity.class);
                i.putExtra("OrderCode", orderResp.data.order_code);
                i.putExtra("ServiceType", activity.serviceType);
                activity.startActivity(i);
                // Finishing takes the order form off the back stack, so pressing back from payment
                // does not return to it.
                activity.finish();
                DebugLog.debug("OrderFrameActivity", "createOrderInfo," +
                        "onSuccess,regionCode:" + orderResp.data);
            }

            // This check is separate from the one above, so a reply with both data and a nonzero
            // code navigates and also toasts. Example: msg "full", code 5 toasts "full5)".
            if (orderResp != null && orderResp.code != 0 && !TextUtils.isEmpty(orderResp.msg)) {
                ToastUtils.showGlobalShort(orderResp.msg + "" + orderResp.code +
                        ")");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[]
            responseBody, Throwable error) {
        activity.dismissLoading();
        DebugLog.debug("OrderFrameActivity", "createOrderInfo.onFailure," +
                "statusCode:" + statusCode);

        DebugLog.debug("OrderFrameActivity", "createOrderInfo,onFailure," +
                "error:" + error);
        // Shown for every transport failure, whatever the status code.
        ToastUtils.showGlobalShort("网络异常，生成订单失败");
        error.printStackTrace();
    }
}
