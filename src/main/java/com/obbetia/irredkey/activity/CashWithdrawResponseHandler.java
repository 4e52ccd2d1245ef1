/*
 * Handles the withdrawal submission reply for WalletSecurityActivity by mapping the server code to
 * a toast and, for some codes, closing the screen with a result. Codes 0 and 101 finish the
 * activity and pass that code back as its result. Codes 102, 103 and any other code only toast and
 * leave the screen open for another try. An unparsable body shows nothing.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

class CashWithdrawResponseHandler extends AsyncHttpResponseHandler {
    WalletSecurityActivity walletSecurityActivity;

    CashWithdrawResponseHandler(WalletSecurityActivity walletSecurityActivity) {
        this.walletSecurityActivity = walletSecurityActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = responseBody == null ? null : new String(responseBody);
        Log.d(WalletSecurityActivity.TAG, "getCash.onSuccess: statusCode=" + statusCode + "\n result=" + (result == null ? "null" : result));
        if (statusCode == 200 && !TextUtils.isEmpty(result)) {
            BaseResp resp = BaseResp.load(result, BaseResp.class);
            if (resp != null) {
                if (resp.code == 0) {
                    ToastUtils.showGlobalShort("提现成功");
                    // The result code handed back equals the server code, so a caller can tell
                    // success (0) from the 101 case.
                    walletSecurityActivity.finishWithResult(0);
                } else if (resp.code == 101) {
                    ToastUtils.showGlobalShort("提现金额不够");
                    walletSecurityActivity.finishWithResult(101);
                } else if (resp.code == 102) {
                    ToastUtils.showGlobalShort("验证码不正确");
                } else if (resp.code == 103) {
                    ToastUtils.showGlobalShort("未绑定支付宝");
                } else {
                    ToastUtils.showGlobalShort("提现失败，请稍后再试");
                }
            }
        }
        // Reached after every branch, including those that call finishWithResult, so the loading
        // view is dismissed even while the activity finishes.
        walletSecurityActivity.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        walletSecurityActivity.dismissLoading();
        Log.d(WalletSecurityActivity.TAG, "getCash.onFailure: " + statusCode);
        ToastUtils.showShort(walletSecurityActivity.context, "提现失败");
    }
}
