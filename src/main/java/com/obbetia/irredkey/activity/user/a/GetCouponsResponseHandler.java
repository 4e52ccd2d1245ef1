/*
 * Handles the server reply to a claim that GetCouponsAdapter.receiveCoupon made for one list
 * position. Both callbacks first dismiss the loading indicator on the GetCouponsActivity held as
 * the adapter's context. On a 200 reply the body is parsed with Gson as CouponsResp, and its code
 * picks the outcome. The empty-body, null-parse, exception and non-200 paths show a generic toast
 * with the status code.
 */
package com.obbetia.irredkey.activity.user.a;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.user.GetCouponsActivity;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.CouponsResp;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;

import org.apache.http.Header;

class GetCouponsResponseHandler extends AsyncHttpResponseHandler {
    final GetCouponsAdapter adapter;
    final int position;

    GetCouponsResponseHandler(GetCouponsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decoded with the platform default charset.
        String content = new String(responseBody);
        DebugLog.debug("GetCouponsAdapter", content);
        ((GetCouponsActivity) adapter.context).dismissLoading();
        if (statusCode == 200) {
            if (!TextUtils.isEmpty(content)) {
                try {
                    CouponsResp resp = new Gson()
                            .fromJson(content, CouponsResp.class);
                    if(null == resp){
                        ToastUtils.showGlobalShort("领取失败,请稍后重试!" + "(E:" + statusCode + ")");
                    }else if (resp.code == 0) {
                        adapter.markReceived(position);
                    }else if (resp.code == 403001) {
                        UIHelper.toLogin(adapter.context);
                    } else if (resp.code == 20101003) {
                        GetCouponsAdapter.clearRest(adapter, position);
                    }else {
                        ToastUtils.showGlobalShort(resp.msg + "(E:" + resp.code + ")");
                    }
                } catch (Exception e) {
                    ToastUtils.showGlobalShort("领取失败,请稍后重试!" + "(E:" + statusCode + ")");
                }
            } else {
                ToastUtils.showGlobalShort("领取失败,请稍后重试!" + "(E:" + statusCode + ")");
            }
        } else {
            ToastUtils.showGlobalShort("领取失败,请稍后重试!" + "(E:" + statusCode + ")");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ((GetCouponsActivity) adapter.context).dismissLoading();
        // Shows a network-error message that differs from the claim-failure toasts shown in
        // onSuccess.
        ToastUtils.showGlobalShort("网络异常,请稍后再试!");
    }
}
