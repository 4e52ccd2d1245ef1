/*
 * Receives the reply to the saved Alipay account query for WithdrawActivity. A 200 reply whose
 * body parses with code 0 does one of two things: it fills the name and account fields and records
 * them as the saved pair, or, when there is no row, it toasts the server message.
 * WithdrawConfirmDialogCallback later compares the edited fields with withdrawName and
 * withdrawAccount to choose between withdrawing and rebinding.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.data.AlipayAccountResp;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

class AlipayAccountResponseHandler extends AsyncHttpResponseHandler {

    WithdrawActivity withdrawActivity;

    AlipayAccountResponseHandler(WithdrawActivity withdrawActivity) {
        this.withdrawActivity = withdrawActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = responseBody == null ? null : new String(responseBody);
        Log.d(WithdrawActivity.TAG, "query.onSuccess: " + statusCode);
        Log.d(WithdrawActivity.TAG, "query.onSuccess: " + (result == null ? "null" : result));
        // A non-200 status, an empty or unparsable body, or a non-zero code falls through with no
        // message and leaves the fields as they were.
        if (statusCode == 200 && !TextUtils.isEmpty(result)) {
            AlipayAccountResp resp = AlipayAccountResp.load(result);
            if (resp != null && resp.code == 0) {
                if (resp.has_row) {
                    withdrawActivity.nameEdit.setText(resp.alipay_name);
                    withdrawActivity.accountEdit.setText(resp.alipay_number);
                    withdrawActivity.withdrawName = resp.alipay_name;
                    withdrawActivity.withdrawAccount = resp.alipay_number;
                } else {
                    ToastUtils.showGlobalLong(resp.msg);
                }
            }
        }
        // Runs on every onSuccess path, whether or not an account was found.
        withdrawActivity.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        withdrawActivity.dismissLoading();
        Log.d(WithdrawActivity.TAG, "submit.onFailure: " + statusCode);
        ToastUtils.showShort(withdrawActivity.context, "账号信息获取失败");
    }
}
