/*
 * Handles the reply to WallteActivity's balance query. Loading is dismissed first, and then a 200
 * reply whose body parses with code 0 passes total_money to showBalance. Any other status or body
 * leaves the shown balance unchanged with no message, while a transport failure toasts a
 * try-again-later message.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.data.WallteTotalMoneyResp;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

class WalletTotalMoneyResponseHandler extends AsyncHttpResponseHandler {
    WallteActivity walletActivity;

    WalletTotalMoneyResponseHandler(WallteActivity walletActivity) {
        this.walletActivity = walletActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        walletActivity.dismissLoading();
        String result = responseBody == null ? null : new String(responseBody);
        Log.d(walletActivity.tag, "query.onSuccess: " + statusCode);
        Log.d(walletActivity.tag, "query.onSuccess: " + (result == null ? "null" : result));
        if (statusCode == 200 && !TextUtils.isEmpty(result)) {
            WallteTotalMoneyResp resp = WallteTotalMoneyResp.load(result);
            // A null parse result and a non-zero code are both ignored here.
            if (resp != null && resp.code == 0) {
                walletActivity.showBalance(resp.total_money);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        walletActivity.dismissLoading();
        Log.d(walletActivity.tag, "submit.onFailure: " + statusCode);
        ToastUtils.showShort(walletActivity.context, "查询零钱失败，请稍后再试");
    }
}
