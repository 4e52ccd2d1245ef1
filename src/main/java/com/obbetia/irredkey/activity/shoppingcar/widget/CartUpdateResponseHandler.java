/*
 * Receives the server's answer to the select-all request that updateAllSelectStatus sends. Every
 * callback first closes the loading dialog. Only an HTTP 200 whose JSON body parses to a
 * DetailResp with code 0 makes the view flip every item's is_selected locally. Any other outcome
 * shows a toast and leaves the items as they were.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DetailResp;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;

import org.apache.http.Header;

class CartUpdateResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ShoppingCarComputeCountView view;

    CartUpdateResponseHandler(ShoppingCarComputeCountView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        view.loadingDialog.dismiss();
        String responseBody = new String(bytes);
        DebugLog.debug(view.logTag, "updateAllSelectStatusFormServer.onSuccess,statusCode: " + statusCode + ",responseBody:" + responseBody);
        if (statusCode == 200) {
            DetailResp resp = new Gson().fromJson(responseBody, DetailResp.class);
            // An empty body makes Gson return null, which falls into the else branch and shows the
            // fixed message instead of resp.msg.
            if (resp != null && resp.code == 0) {
                view.toggleSelectAll();
            } else {
                ToastUtils.showGlobalShort(resp == null ? "删除失败!" : resp.msg);
            }
        } else {
            ToastUtils.showGlobalShort("删除失败，稍后重试！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        DebugLog.debug(view.logTag, "updateAllSelectStatusFormServer.onFailure,statusCode:" + statusCode);
        view.loadingDialog.dismiss();
        ToastUtils.showGlobalShort("网络出错，全选失败!");
    }
}
