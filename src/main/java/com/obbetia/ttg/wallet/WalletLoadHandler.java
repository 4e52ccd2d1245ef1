/*
 * Parses the wallet load response and reports it to the wallet activity. Code 0 passes the parsed
 * TTGWalletResp to showTotalExtract, and 403001 sends the user to login. Other outcomes call
 * showError with the server code and msg for other codes, or the HTTP status for non-200. An empty
 * body gives 1001, and a null or unparseable result gives 1002. Transport failures go to
 * showErrorWithRetry instead.
 */
package com.obbetia.ttg.wallet;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.ttg.data.TTGWalletResp;
import com.obbetia.utils.UIHelper;
import com.google.gson.Gson;

import org.apache.http.Header;

class WalletLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final TTGWalletActivity activity;

	WalletLoadHandler(TTGWalletActivity walletActivity) {
		activity = walletActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A null body becomes empty text, so it takes the 1001 branch.
		String resp = responseBody == null ? "" : new String(responseBody);
		DebugLog.debug("TTGWalletActivity", resp);
		if (statusCode == 200) {
			if (!TextUtils.isEmpty(resp)) {
				try {
					TTGWalletResp orderResp = new Gson().fromJson(resp, TTGWalletResp.class);
					if (orderResp == null) {
						activity.showError(1002, "加载失败,点击重试!");
					} else {
						if (orderResp.code == 0) {
							activity.showTotalExtract(orderResp);
						} else if (orderResp.code == 403001) {
							UIHelper.toLogin(activity.context);
						} else {
							activity.showError(orderResp.code, orderResp.msg);
						}
					}
				} catch (Exception e) {
					activity.showError(1002, "加载失败,点击重试!");
				}
			} else {
				activity.showError(1001, "加载失败,点击重试!");
			}
		} else {
			activity.showError(statusCode, "加载失败,点击重试!");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.showErrorWithRetry(statusCode, "网络异常,请稍后再试!");
	}
}
