/*
 * Handles the withdraw request's reply and dismisses the loading indicator first in both outcomes.
 * A 200 reply is parsed as JSON into a wallet response. Code 0 switches the activity to its
 * success view, 403001 sends the user to login, and any other code toasts the server message with
 * that code. An empty, unparsable or non-200 reply, or a network failure, toasts a generic error
 * with the HTTP status.
 */
package com.obbetia.ttg.wallet;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.ttg.data.TTGWalletResp;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;

import org.apache.http.Header;

class ExtractResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TTGExtractMoneyActivity activity;

    ExtractResponseHandler(TTGExtractMoneyActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(int status, Header[] headers, byte[] body) {
        // A null body becomes an empty string, which falls through to the generic failure toast.
        String result = body == null ? "" : new String(body);
        activity.dismissLoading();
        DebugLog.debug("TTGExtractMoneyActivity", result);
        if (status == 200) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    TTGWalletResp r = new Gson().fromJson(result, TTGWalletResp.class);
                    if (r == null) {
                        ToastUtils.showGlobalShort("提现失败,请稍后重试!(E:" + status + ")");
                        return;
                    } else if (r.code == 0) {
                        activity.showSuccess();
                        return;
                    } else if (r.code == 403001) { //需要重新登录
                        UIHelper.toLogin(activity.context);
                        return;
                    } else {
                        // Example: code 500 with msg "x" toasts "x(E:500)".
                        ToastUtils.showGlobalShort(r.msg + "(E:" + r.code + ")");
                    }

                } catch (Exception e) {
                    ToastUtils.showGlobalShort("提现失败,请稍后重试!(E:" + status + ")");
                    return;
                }

            } else {
                ToastUtils.showGlobalShort("提现失败,请稍后重试!(E:" + status + ")");
            }
        } else {
            ToastUtils.showGlobalShort("提现失败,请稍后重试!(E:" + status + ")");
            return;
        }
    }

    @Override
    public void onFailure(int status, Header[] headers, byte[] body, Throwable throwable) {
        activity.dismissLoading();
        ToastUtils.showGlobalShort("网络异常,请稍后再试!(E:" + status + ")");
    }

}
