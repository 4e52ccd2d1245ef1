/*
 * Turns the HTTP reply to a coupon query into a call on GetCouponsActivity. A good reply goes to
 * showCoupons, a bad one to showError, and a failed request to showNetworkError.
 */
package com.obbetia.irredkey.activity.user;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.GetCouponsResp;
import com.google.gson.Gson;

import org.apache.http.Header;

class CouponsResponseHandler extends AsyncHttpResponseHandler {

    final GetCouponsActivity activity;

    CouponsResponseHandler(GetCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes null and is treated like an empty one; the bytes are decoded with
        // the platform default charset.
        String result = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("GetCouponsActivity", "" + result);
        if (statusCode == 200) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    GetCouponsResp resp = new Gson().fromJson(result, GetCouponsResp.class);
                    if (resp == null) {
                        activity.showError(statusCode, "加载失败,点击重试!");
                    } else {
                        // A parsed reply with code 0 is shown. Any other code is passed on with
                        // the server's own message, so 403001 reaches showError and its login
                        // redirect.
                        if (resp.code == 0) {
                            activity.showCoupons(resp);
                        } else {
                            activity.showError(resp.code, resp.msg);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON lands here and is reported as a load failure under the HTTP
                    // status.
                    activity.showError(statusCode, "加载失败,点击重试!");
                }
            } else {
                activity.showError(statusCode, "加载失败,点击重试!");
            }
        } else {
            // A success callback with a status other than 200 is reported with that status as the
            // error code.
            activity.showError(statusCode, "加载失败,点击重试!");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Every transport failure is shown with its status, whatever the page mode.
        activity.showNetworkError(statusCode, "网络异常,请稍后再试!");
    }

}
