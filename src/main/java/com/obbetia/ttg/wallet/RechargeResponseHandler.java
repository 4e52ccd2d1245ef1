/*
 * Handles the reply to a recharge request. A parsed TTGWXPayResp with code 0 and data is passed to
 * launchWeixinPay, and code 403001 sends the user to login. Other replies end in a toast. Other
 * server codes show the server msg with the code appended. A non-200 status, an empty or
 * unparseable body, or a null result shows a generic failure with the HTTP status. No path retries
 * the request.
 */
package com.obbetia.ttg.wallet;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.ttg.data.TTGWXPayResp;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;

import org.apache.http.Header;

class RechargeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {


	final TTGRechargeActivity activity;


	RechargeResponseHandler(TTGRechargeActivity rechargeActivity) {
		activity = rechargeActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Called before the status check, so every outcome below, including a caught parse error,
		// happens after loading is dismissed.
		activity.dismissLoading();
		String resp = responseBody == null ? "" : new String(responseBody);
		DebugLog.debug("TTGRechargeActivity", resp);
		if (statusCode == 200) {
			if (!TextUtils.isEmpty(resp)) {
				try {
					TTGWXPayResp result = new Gson().fromJson(resp, TTGWXPayResp.class);
					if (result == null) {
						ToastUtils.showGlobalShort("充值失败,请稍后重试!(E:" + statusCode + ")");
					} else {
						if (result.code == 0) {
							if (result.data == null) {
								ToastUtils.showGlobalShort(result.msg + "(E:" + result.code + ")");
							} else {
								activity.launchWeixinPay(result);
							}
						} else if (result.code == 403001) {
							UIHelper.toLogin(activity.context);
						} else {
							ToastUtils.showGlobalShort(result.msg + "(E:" + result.code + ")");
						}
					}
				} catch (Exception e) {
					ToastUtils.showGlobalShort("充值失败,请稍后重试!(E:" + statusCode + ")");
				}
			} else {
				ToastUtils.showGlobalShort("充值失败,请稍后重试!(E:" + statusCode + ")");
			}
		} else {
			ToastUtils.showGlobalShort("充值失败,请稍后重试!(E:" + statusCode + ")");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.dismissLoading();
		ToastUtils.showGlobalShort("网络异常,请稍后再试!(E:" + statusCode + ")");
	}
}
