/*
 * Handles the reply to an order submission. Both paths first clear the activity's pending commit
 * request and dismiss the loading indicator, then show a toast. Success finishes the activity with
 * RESULT_OK. Each failure adds a suffix to the failure text to tell the cases apart: ":2" for a
 * non-200 status or missing body, ":1" for a reply that does not parse or has a non-zero code, and
 * ":3" for a transport failure.
 */
package com.obbetia.irredkey.activity;

import android.app.Activity;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class OrderSubmitCallback extends AsyncHttpResponseHandler {

    private final FillOutOrderInfoActivity activity;

    OrderSubmitCallback(FillOutOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Log.d(FillOutOrderInfoActivity.TAG, "onSuccess." + statusCode);
        Log.d(FillOutOrderInfoActivity.TAG, "onSuccess.\n" + (responseBody == null ? "null" : new String(responseBody)));
        // Clearing commitRequest lets the user submit again after a failure.
        activity.commitRequest = null;
        activity.dismissLoading();
        if (statusCode != HttpStatus.SC_OK || responseBody == null) {
            ToastUtils.showGlobalLong(activity.getString(R.string.order_created_failed).concat(":2"));
        } else {
            BaseResp resp = BaseResp.load(new String(responseBody), BaseResp.class);
            if (resp != null && resp.code == 0) {
                ToastUtils.showGlobalLong(R.string.order_created);
                // The result is set before finish so that the calling activity receives RESULT_OK
                // in onActivityResult.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                ToastUtils.showGlobalLong(activity.getString(R.string.order_created_failed).concat(":1"));
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.commitRequest = null;
        activity.dismissLoading();
        Log.d(FillOutOrderInfoActivity.TAG, "onFailure." + statusCode);
        Log.d(FillOutOrderInfoActivity.TAG, "onFailure.\n" + (responseBody == null ? "null" : new String(responseBody)));
        ToastUtils.showGlobalLong(activity.getString(R.string.order_created_failed).concat(":3"));
    }
}
