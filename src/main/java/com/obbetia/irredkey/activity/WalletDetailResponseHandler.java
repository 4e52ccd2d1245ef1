/*
 * Handles replies to WalletDetialActivity's detail requests. A 200 reply whose body parses with
 * code 0 is passed to appendDetails, and every other outcome, including a transport failure, calls
 * showLoadError. Loading is dismissed on each path, and a transport failure also toasts the status
 * code.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.data.WallteDetailResp;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

class WalletDetailResponseHandler extends AsyncHttpResponseHandler {
    WalletDetialActivity walletDetailActivity;

    WalletDetailResponseHandler(WalletDetialActivity walletDetailActivity) {
        this.walletDetailActivity = walletDetailActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = responseBody == null ? null : new String(responseBody);
        Log.d(WalletDetialActivity.TAG, "getWallteDetailList.onSuccess: " + statusCode);
        Log.d(WalletDetialActivity.TAG, "getWallteDetailList.onSuccess: " + (result == null ? "null" : result));
        if (statusCode == 200 && !TextUtils.isEmpty(result)) {
            WallteDetailResp resp = WallteDetailResp.load(result);
            if (resp != null && resp.code == 0) {
                // Successful pages are added to what is already shown instead of replacing it.
                walletDetailActivity.appendDetails(resp);
            } else {
                walletDetailActivity.showLoadError();
            }
        } else {
            walletDetailActivity.showLoadError();
        }
        walletDetailActivity.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        walletDetailActivity.dismissLoading();
        walletDetailActivity.showLoadError();
        Log.d(WalletDetialActivity.TAG, "getWallteDetailList.onFailure: " + statusCode);
        ToastUtils.showShort(walletDetailActivity.context, "查询失败errorCode=" + statusCode);
    }
}
