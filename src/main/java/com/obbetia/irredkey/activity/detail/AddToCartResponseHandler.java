/*
 * Processes the server reply to an add-to-cart request. Every outcome first dismisses the
 * cartButtonHelper shown before the request. A 200 body that parses with code 0 sets isRefreshing
 * and calls queryCartCount, so ShoppingCarCountResponseHandler updates the badge and plays the
 * cart animation. Any other outcome shows a short global toast.
 */
package com.obbetia.irredkey.activity.detail;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DetailResp;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;

import org.apache.http.Header;

class AddToCartResponseHandler extends AsyncHttpResponseHandler {
    final DetailActivity activity;

    AddToCartResponseHandler(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        activity.cartButtonHelper.dismiss();
        // The body is decoded with the platform default charset before logging and parsing.
        String s = new String(responseBody);
        DebugLog.debug("DetailActivity", (new StringBuilder()).append("queryData.onSuccess,statusCode: ").append(statusCode).append(",responseBody:").append(s).toString());
        if (statusCode == 200) {
            Gson gson = new Gson();
            DetailResp detailresp = gson.fromJson(s, DetailResp.class);
            // Only code 0 counts as success. isRefreshing is set before queryCartCount so the
            // count handler sees it and animates once.
            if (detailresp != null && detailresp.code == 0) {
                activity.isRefreshing = true;
                activity.queryCartCount();
            } else {
                String message;
                // A null parse result, which Gson gives for an empty body, falls back to a fixed
                // message. Otherwise the server's msg is shown as it is.
                if (detailresp == null)
                    message = "\u6DFB\u52A0\u5931\u8D25\u4E86\uFF01";
                else
                    message = detailresp.msg;
                ToastUtils.showGlobalShort(message);
            }
        } else {
            // A non-200 status reported as success gets the same fixed message as the null-parse
            // case.
            ToastUtils.showGlobalShort("\u6DFB\u52A0\u5931\u8D25\u4E86\uFF01");
        }
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        // Transport failures also dismiss the helper, so it is not left showing after a failed
        // request.
        activity.cartButtonHelper.dismiss();
        DebugLog.debug("DetailActivity", (new StringBuilder()).append("onFailure,statusCode:").append(statusCode).toString());
        ToastUtils.showGlobalShort("\u7F51\u7EDC\u51FA\u9519\uFF0C\u6DFB\u52A0\u5931\u8D25!");
    }
}
