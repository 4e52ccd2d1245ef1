/*
 * Handles the server reply to deleting the selected cart items shown in the compute view. It
 * dismisses that view's loading dialog first. Selected items are removed locally only when the
 * server confirms success; every other outcome shows a toast.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DetailResp;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;

import org.apache.http.Header;

class ComputeCountDeleteHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ShoppingCarComputeCountView computeView;

    ComputeCountDeleteHandler(ShoppingCarComputeCountView view) {
        computeView = view;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // The dialog is dismissed before parsing so it closes even when the reply reports a
        // failure.
        computeView.loadingDialog.dismiss();
        String responseBody = new String(bytes);
        DebugLog.debug(computeView.logTag, "queryData.onSuccess,statusCode: " + statusCode + ",responseBody:" + responseBody);
        if (statusCode == 200) {
            DetailResp resp = new Gson().fromJson(responseBody, DetailResp.class);
            // Success requires a parsed body with code 0. A body that parses to null gets the
            // default delete-failed text. A non-zero code shows the server's own msg instead.
            if (resp == null || resp.code != 0) {
                String msg = "删除失败!";
                if (resp != null) {
                    msg = resp.msg;
                }
                ToastUtils.showShort(computeView.context, msg);
            } else computeView.removeSelectedItems();
        } else {
            // A reply status other than 200 counts as failure even though the request completed,
            // and nothing is removed.
            ToastUtils.showShort(computeView.context, "删除失败，稍后重试！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        DebugLog.debug(computeView.logTag, "onFailure,statusCode:" + statusCode);
        computeView.loadingDialog.dismiss();
        // A transport failure leaves the cart untouched and shows a network-error message.
        ToastUtils.showShort(computeView.context, "网络出错，删除失败!");
    }
}
