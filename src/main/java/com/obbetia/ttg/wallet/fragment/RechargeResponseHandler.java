/*
 * Routes each reply to a wallet record request to one fragment callback. An HTTP 200 body is
 * parsed with Gson into TTGWalletResp, and a zero code goes to onDataLoaded. Any other outcome of
 * onSuccess goes to onError, and transport failures go to onNetworkError.
 */
package com.obbetia.ttg.wallet.fragment;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.ttg.data.TTGWalletResp;
import com.google.gson.Gson;

import org.apache.http.Header;

class RechargeResponseHandler extends AsyncHttpResponseHandler {

    final TTGRechargeFragment fragment;

    RechargeResponseHandler(TTGRechargeFragment p_fragment) {
        super();
        fragment = p_fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String str = responseBody == null ? "" : new String(responseBody);
        DebugLog.debug("TTGRechargeFragment", str);
        // Codes passed to onError: the HTTP status if it is not 200, 1001 for an empty body, 1002
        // when Gson returns null or throws, and otherwise the server's own code and msg.
        if (statusCode == 200) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    Gson gson = new Gson();
                    TTGWalletResp resp = gson.fromJson(str, TTGWalletResp.class);
                    if (resp == null) {
                        fragment.onError(1002, "加载失败,点击重试!");
                    } else if (resp.code == 0) {
                        fragment.onDataLoaded(resp);
                    } else {
                        fragment.onError(resp.code, resp.msg);
                    }
                } catch (Exception e) {
                    fragment.onError(1002, "加载失败,点击重试!");
                }
            } else {
                fragment.onError(1001, "加载失败,点击重试!");
            }
        } else {
            fragment.onError(statusCode, "加载失败,点击重试!");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.onNetworkError(statusCode, "网络异常,请检查后重试!");
    }
}
