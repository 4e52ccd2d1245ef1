/*
 * Handles the reply to the appointment-time query for OrderTimeActivity. It parses the body
 * through the activity and passes the time slots to showTimes. If the reply carries the
 * invalid-token code, it clears the user and opens captcha login. Otherwise it toasts the server's
 * code and message. A transport failure is only logged, so the time grid keeps whatever it showed
 * before.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.order.data.AppointmentTimeResp;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.apache.http.Header;

class AppointmentTimeHandler extends AsyncHttpResponseHandler {

    final OrderTimeActivity activity;

    AppointmentTimeHandler(final OrderTimeActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        // Dismissed first so every reply, including non-200 ones, ends the loading state.
        activity.dismissLoading();
        String returns = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderTimeActivity", "queryAppointTime.onSuccess," +
                "statusCode: " + statusCode + "," + "responseBody:" + returns);
        if (statusCode == 200 && (responseBody != null)) {
            AppointmentTimeResp resp = activity.parseAppointmentTimeResp
                    (returns);
            // Data takes priority, so slots are shown even if the code is the invalid-token value.
            if (resp != null && resp.data != null) {
                activity.showTimes(resp.data);
            } else if (resp != null && resp.code == OrderDetailConstant.CODE_INVALID_TOKEN) {
                // token expired: drop the user and ask for a new login
                UserInfoCenter.getInstance().setUserInfo(null);
                Intent intent = new Intent(activity.context, CoocaaCaptchaLoginActivity.class);
                ToastUtils.showShort(activity.context, activity
                        .getResources().getString(R.string.user_token_failure));
                activity.context.startActivity(intent);
            } else if (resp != null && resp.msg != null) {
                // The code and message are joined with no separator; code 3 with msg "busy" toasts
                // "3busy". A reply with no data, another code and a null msg shows nothing.
                ToastUtils.showShort(activity.context, resp.code + resp.msg);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[]
            responseBody, Throwable error) {
        // Unlike the day query, a failure here changes no tips view; the user only loses the
        // loading indicator.
        activity.dismissLoading();
        DebugLog.debug("OrderTimeActivity", "queryAppointTime.onFailure," +
                "statusCode:" + statusCode);
        error.printStackTrace();
    }
}
