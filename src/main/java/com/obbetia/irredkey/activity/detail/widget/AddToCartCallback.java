/*
 * Handles the reply to the add-to-cart POST sent by GoodsSelectDialog.addToCart. It closes the
 * dialog's loading cue in both outcomes. On a 200 reply whose JSON code is 0, it reports the
 * chosen count to the dialog's listener and closes the dialog; every other outcome shows a toast.
 */
package com.obbetia.irredkey.activity.detail.widget;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DetailResp;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.zcl.zredkey.R;

import org.apache.http.Header;

class AddToCartCallback extends AsyncHttpResponseHandler {


    final GoodsSelectDialog dialog;

    AddToCartCallback(GoodsSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        dialog.loadingDialog.dismiss();
        // Decoded with the platform default charset.
        String response = new String(responseBody);
        DebugLog.debug(dialog.logTag, "queryData.onSuccess,statusCode: " + statusCode + ",responseBody:" + response);
        if (statusCode == 200) {
            DetailResp resp = new Gson().fromJson(response, DetailResp.class);
            if (resp!=null&&resp.code == 0) {
                if(dialog.serviceSelectListener!=null){
                    // selectedCount was stored by buildRequestJson when the request was built, so
                    // stepper changes made while waiting are not reported.
                    dialog.serviceSelectListener.onServiceSelected(dialog.selectedCount);
                }
                dialog.dismiss();
            } else {
                // A parseable body with a nonzero code shows the server's msg; an unparseable one
                // gets the fixed text.
                ToastUtils.showShort(dialog.context, resp == null?"添加失败了！":resp.msg);
            }
        } else {
            ToastUtils.showShort(dialog.context, "添加失败了！");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        DebugLog.debug(dialog.logTag, "onFailure,statusCode:" + statusCode);
        dialog.loadingDialog.dismiss();
        ToastUtils.showShort(dialog.context, dialog.context.getResources().getString(R.string.pull_to_refresh_network_error));
    }
}
