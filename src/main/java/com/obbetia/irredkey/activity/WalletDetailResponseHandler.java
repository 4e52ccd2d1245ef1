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
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String result = bytes == null ? null : new String(bytes);
        Log.d(WalletDetialActivity.TAG, "getWallteDetailList.onSuccess: " + i);
        Log.d(WalletDetialActivity.TAG, "getWallteDetailList.onSuccess: " + (result == null ? "null" : result));
        if (i == 200 && !TextUtils.isEmpty(result)) {
            WallteDetailResp resp = WallteDetailResp.load(result);
            if (resp != null && resp.code == 0) {
                walletDetailActivity.appendDetails(resp);
            }
        }
        walletDetailActivity.dismissLoading();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        walletDetailActivity.dismissLoading();
        Log.d(WalletDetialActivity.TAG, "getWallteDetailList.onFailure: " + i);
        ToastUtils.showShort(walletDetailActivity.context, "查询失败errorCode=" + i);
    }
}
