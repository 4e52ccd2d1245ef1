/*
 * Handles the server reply to saving an order address for OrderAddressActivity. Both callbacks
 * first hide the loading indicator if it is showing. A 200 reply with a body is parsed by the
 * activity's parseAddressListResp. Code 0 returns the activity's editAddress to the caller and
 * closes the screen. The invalid-token code clears the stored user and opens the captcha login
 * screen, and any other reply shows a busy toast. A non-200 status, an empty body or a transport
 * failure shows a network toast with the status code.
 */
package com.obbetia.irredkey.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.OrderAdressListResp;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import org.apache.http.Header;

class AddressSaveResponseHandler extends AsyncHttpResponseHandler {
    final OrderAddressActivity activity;

    AddressSaveResponseHandler(OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The spinner is hidden before any branch runs, so the success path, which finishes the
        // screen, leaves no loading indicator behind.
        if (this.activity.isLoadingShow()) {
            this.activity.dismissLoading();
        }
        // The null check is needed because new String rejects a null array; the log then prints
        // null for an empty reply.
        String result = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug("OrderAddressActivity", "postInsertOrderAddress.onSuccess,statusCode: " + statusCode + ",responseBody:" + result);
        if (statusCode == 200 && responseBody != null) {
            OrderAdressListResp resp = this.activity.parseAddressListResp(result);
            Intent intent;
            Bundle bundle;
            // A null parse result falls through to the busy toast, the same as an unknown code.
            if (resp != null && resp.code == 0) {
                intent = new Intent();
                bundle = new Bundle();
                // The caller reads the address under "order_address" with RESULT_OK,
                // the same key and code used by HistoryAddressItemClickListener.
                bundle.putSerializable("order_address", this.activity.editAddress);
                intent.putExtras(bundle);
                this.activity.setResult(Activity.RESULT_OK, intent);
                MobclickAgent.onEvent(this.activity.context, "click_address_save");
                this.activity.finish();
            } else if (resp != null && resp.code == OrderDetailConstant.CODE_INVALID_TOKEN) {
                // Token expired: clear the user and go back to login
                UserInfoCenter.getInstance().setUserInfo(null);
                intent = new Intent(this.activity, CoocaaCaptchaLoginActivity.class);
                ToastUtils.showShort(activity, activity.getResources().getString(R.string.user_token_failure));
                // Unlike the success branch, this screen is not finished here, so it stays on the
                // back stack under the login screen.
                this.activity.startActivity(intent);
            } else {
                ToastUtils.showShort(this.activity,"服务器繁忙，请稍后重试！");
            }
        } else {
            // A 200 reply with an empty body also lands here, so this toast can show status 200.
            ToastUtils.showShort(this.activity,"网络异常！"+ statusCode);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (this.activity.isLoadingShow()) {
            this.activity.dismissLoading();
        }
        DebugLog.debug("OrderAddressActivity", "postInsertOrderAddress.onFailure,statusCode:" + statusCode);
        DebugLog.debug("OrderAddressActivity", "postInsertOrderAddress,onFailure,error:" + error);
        error.printStackTrace();
        // This is the same toast as the non-200 branch of onSuccess, so the user sees one message
        // for status errors and transport errors.
        ToastUtils.showShort(this.activity,"网络异常！"+ statusCode);
    }

}
