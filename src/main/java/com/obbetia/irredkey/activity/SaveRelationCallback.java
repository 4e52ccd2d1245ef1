/*
 * Handles the reply to saving a withdrawal account. On status 200 with a body whose parsed code is
 * 0, it stores the constructor's nickname and account in the activity's withdrawName and
 * withdrawAccount, then asks the activity to send a mobile captcha. A non-zero code shows the
 * server's msg, and onFailure shows a fixed toast. The loading indicator is dismissed in both
 * callbacks.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;
import android.util.Log;

import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.utils.android.ToastUtils;

import java.net.HttpURLConnection;

import org.apache.http.Header;

class SaveRelationCallback extends com.loopj.android.http.AsyncHttpResponseHandler{

    final String account;
    final String nickName;
    final WithdrawActivity activity;

    SaveRelationCallback(WithdrawActivity activity, String account, String nickName) {
        this.activity = activity;
        this.account = account;
        this.nickName = nickName;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        String result = body == null ? null : new String(body);
        Log.d(WithdrawActivity.TAG, "saveRelation.onSuccess: statusCode=" + statusCode + "\n result=" +
                (result == null ? "null" : result));
        if (statusCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(result)) {
            BaseResp resp = BaseResp.load(result, BaseResp.class);
            // A body that fails to parse, like a non-200 status or an empty body, shows no message
            // and only dismisses the loading indicator.
            if (resp == null || resp.code != 0) {
                if (resp != null) {
                    ToastUtils.showGlobalLong(resp.msg);
                }
            }
            else {
                activity.withdrawName = nickName;
                activity.withdrawAccount = account;
                activity.sendMobileCaptcha();
            }
        }
        activity.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        activity.dismissLoading();
        Log.d(WithdrawActivity.TAG, "saveRelation.onFailure: " + statusCode);
        ToastUtils.showShort(activity.context, "绑定账号信息失败");
    }
}
