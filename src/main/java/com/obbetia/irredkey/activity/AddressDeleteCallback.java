/*
 * Handles the HTTP reply to an address delete. It closes the loading dialog and parses the body as
 * an AddressReqResp. On code 0 it hands the server's address list back to the caller as the
 * "data_list" extra with RESULT_OK and finishes the activity, and a toast reports the outcome
 * either way.
 */
package com.obbetia.irredkey.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.obbetia.irredkey.data.AddressReqResp;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.utils.android.ToastUtils;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.apache.http.Header;

class AddressDeleteCallback extends com.loopj.android.http.AsyncHttpResponseHandler{

    final AddressManagerActivity activity;

    AddressDeleteCallback(AddressManagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        Log.d(AddressManagerActivity.TAG, "onSuccess.statusCode: " + statusCode);
        activity.loadingDialog.dismiss();
        // Starts as the failure text and is replaced only when the status is 200, the body is
        // present, it parses and its code is 0; any other case ends with the failure toast.
        String message = "删除失败~";
        if (statusCode == HttpURLConnection.HTTP_OK && body != null) {
            AddressReqResp resp = BaseResp.load(new String(body), AddressReqResp.class);
            if (resp != null && resp.code == 0) {
                message = "删除成功~";
                // A null list becomes an empty one, so the caller always receives a list under
                // "data_list".
                if (resp.data == null) {
                    resp.data = new ArrayList<>();
                }
                Intent intent = new Intent();
                intent.putExtra("data_list", (Serializable) resp.data);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
        ToastUtils.showShort(activity, message);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        activity.loadingDialog.dismiss();
        ToastUtils.showShort(activity, "删除失败~");
    }
}
