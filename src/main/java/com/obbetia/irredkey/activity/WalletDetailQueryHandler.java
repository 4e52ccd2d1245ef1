/*
 * Handles replies to WallteActivity's detail list query. A 200 reply whose body parses with code 0
 * goes to showDetails. An empty, unparsable or non-zero reply, or any other status, shows the
 * empty state. A transport failure instead steps back the offset that WalletPullUpListener
 * advanced, calls j() on detailsListView and toasts the status code.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.data.WallteDetailResp;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

class WalletDetailQueryHandler extends AsyncHttpResponseHandler {
    WallteActivity walletActivity;

    WalletDetailQueryHandler(WallteActivity walletActivity) {
        this.walletActivity = walletActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = responseBody == null ? null : new String(responseBody);
        Log.d(walletActivity.tag, "getWallteDetailList.onSuccess: " + statusCode);
        Log.d(walletActivity.tag, "getWallteDetailList.onSuccess: " + (result == null ? "null" : result));
        if (statusCode == 200 && !TextUtils.isEmpty(result)) {
            WallteDetailResp resp = WallteDetailResp.load(result);
            // A null parse result and a non-zero code are treated the same as an empty list.
            if (resp == null || resp.code != 0) {
                walletActivity.showEmpty();
            } else {
                walletActivity.showDetails(resp);
            }
        } else {
            walletActivity.showEmpty();
        }
        walletActivity.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        walletActivity.dismissLoading();
        // A failed pull-up ends, and its page is asked for again by the next pull-up.
        walletActivity.offset--;
        walletActivity.detailsListView.j();
        Log.d(walletActivity.tag, "getWallteDetailList.onFailure: " + statusCode);
        ToastUtils.showShort(walletActivity.context, "查询失败errorCode=" + statusCode);
    }
}
