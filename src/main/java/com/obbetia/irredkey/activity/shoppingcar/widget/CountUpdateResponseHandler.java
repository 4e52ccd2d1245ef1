/*
 * Applies the server's reply to a cart-row update. Only after the reply confirms success does it
 * write the new count and selection flag into the row's item and notify the row's change listener.
 * It dismisses the loading dialog on every outcome.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DetailResp;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;

import org.apache.http.Header;

class CountUpdateResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ShoppingCarItemView itemView;
    /**
     * Despite its name, this holds the is_selected value passed to updateServiceCount, 0 or 1, and
     * is written back to the item on success.
     */
    final int position;
    final int count;

    CountUpdateResponseHandler(ShoppingCarItemView itemView, int position, int count) {
        this.itemView = itemView;
        this.position = position;
        this.count = count;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // The dialog closes before the body is read, so the row unblocks whether or not the update
        // succeeded.
        itemView.loadingDialog.dismiss();
        String responseBody = new String(bytes);
        DebugLog.debug(itemView.logTag, "queryData.onSuccess,statusCode: " + statusCode + ",responseBody:" + responseBody);
        if (statusCode == 200) {
            DetailResp resp = new Gson().fromJson(responseBody, DetailResp.class);
            // The item keeps its old count and selection until this point, so a rejected update
            // leaves the shown values unchanged. The code-0 branch then calls onCountChanged for
            // both count and selection updates.
            if (resp.code == 0) {
                itemView.item.is_selected = position;
                itemView.item.service_num = count;
                itemView.itemChangeListener.onCountChanged();
            } else {
                ToastUtils.showGlobalShort(resp.msg);
            }
        } else {
            // Global toasts are used here, so no context is read from the row.
            ToastUtils.showGlobalShort("修改失败，稍后重试！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        DebugLog.debug(itemView.logTag, "onFailure,statusCode:" + statusCode);
        ToastUtils.showGlobalShort("网络出错了!");
        itemView.loadingDialog.dismiss();
    }
}
