/*
 * Handles the server's reply to the appointment-day query for OrderTimeActivity and writes the
 * outcome back into that activity. On a 200 reply with a body, the activity parses the text. The
 * handler then does one of three things: it shows the dates, it sends the user to captcha login
 * when the reply carries the invalid-token code, or it shows an empty-data tip. A transport
 * failure instead shows a failed tip with the status code. The only state it holds is the activity
 * reference; it reaches the screen through activity.loadTipsView, activity.showDates and
 * activity.context.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.order.data.AppointmentDayResp;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.apache.http.Header;

class AppointmentDayHandler extends AsyncHttpResponseHandler {

    final OrderTimeActivity activity;

    AppointmentDayHandler(final OrderTimeActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        // Loading is dismissed before any check, so the indicator also goes away for non-200
        // replies, which otherwise leave the screen unchanged.
        activity.dismissLoading();
        // The body is decoded with the platform default charset. A null body stays null, so the
        // log then prints "null".
        String returns = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderTimeActivity", "queryAppointDay.onSuccess," +
                "statusCode: " + statusCode + "," + "responseBody:" + returns);
        if (statusCode == 200 && (responseBody != null)) {
            AppointmentDayResp resp = activity.parseAppointmentDayResp
                    (returns);
            // Data is checked before the code, so a reply that has data shows the dates whatever
            // its code is.
            if (resp != null && resp.data != null) {
                activity.loadTipsView.setVisibility(View.GONE);
                // Weekdays are filled on the response before the list is handed to showDates, so
                // the dates arrive with their weekday set.
                resp.autoFillWeekday();
                activity.showDates(resp.data);
            } else if (resp != null && resp.code == OrderDetailConstant.CODE_INVALID_TOKEN) {
                // token expired: drop the user and ask for a new login
                UserInfoCenter.getInstance().setUserInfo(null);
                Intent intent = new Intent(activity.context, CoocaaCaptchaLoginActivity.class);
                ToastUtils.showShort(activity.context, activity
                        .getResources().getString(R.string.user_token_failure));
                activity.context.startActivity(intent);
            } else {
                // Reached when parsing gave null, or gave a reply with no data and a code other
                // than the invalid-token one.
                activity.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                activity.loadTipsView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[]
            responseBody, Throwable error) {
        activity.dismissLoading();
        DebugLog.debug("OrderTimeActivity", "queryAppointDay.onFailure," +
                "statusCode:" + statusCode);
        error.printStackTrace();
        // The HTTP status goes into the tip text, e.g. a 500 reply shows the failed message ending
        // in "500)".
        activity.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
        activity.loadTipsView.setVisibility(View.VISIBLE);
    }
}
