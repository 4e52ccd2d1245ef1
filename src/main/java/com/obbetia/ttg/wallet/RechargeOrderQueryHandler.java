/*
 * Handles the reply to a payment-result query for one order code. A parsed reply with code 0 and
 * data goes to onPayResult, and code 403001 sends the user to login. Every other
 * successful-callback outcome hands the same order code to checkPayResultDelayed: a non-200
 * status, an empty or unparseable body, a null result, another code, or missing data. A transport
 * failure only dismisses loading and shows a network toast, without calling checkPayResultDelayed.
 */
package com.obbetia.ttg.wallet;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.ttg.data.TTGWXPayResultResp;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;

import org.apache.http.Header;

class RechargeOrderQueryHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final TTGRechargeActivity activity;
	final String              orderCode;


	RechargeOrderQueryHandler(TTGRechargeActivity rechargeActivity, String code) {
		activity = rechargeActivity;
		orderCode = code;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Called before any branch, so no outcome below leaves the loading state showing.
		activity.dismissLoading();
		String resp = responseBody == null ? "" : new String(responseBody);
		DebugLog.debug("TTGRechargeActivity", resp);
		if (statusCode == 200) {
			if (!TextUtils.isEmpty(resp)) {
				try {
					TTGWXPayResultResp result = new Gson().fromJson(resp, TTGWXPayResultResp.class);
					if (result == null) {
						activity.checkPayResultDelayed(orderCode);
					} else {
						if (result.code == 0) {
							if (result.data == null) {
								activity.checkPayResultDelayed(orderCode);
							} else {
								activity.onPayResult(result);
							}
						} else if (result.code == 403001) {
							UIHelper.toLogin(activity.context);
						} else {
							activity.checkPayResultDelayed(orderCode);
						}
					}
				} catch (Exception e) {
					activity.checkPayResultDelayed(orderCode);
				}
			} else {
				activity.checkPayResultDelayed(orderCode);
			}
		} else {
			activity.checkPayResultDelayed(orderCode);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.dismissLoading();
		ToastUtils.showGlobalShort("网络异常,请稍后再试!(E:" + statusCode + ")");
	}
}
