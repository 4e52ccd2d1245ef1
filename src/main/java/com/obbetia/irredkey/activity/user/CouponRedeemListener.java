/*
 * Handles the reply to a coupon redemption started by CashCouponActivity.
 */
package com.obbetia.irredkey.activity.user;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.queryapi.QueryError;
import com.obbetia.irredkey.queryapi.ResultCallback;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class CouponRedeemListener implements ResultCallback<BaseResp> {

    final CashCouponActivity activity;

    CouponRedeemListener(CashCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(QueryError error, BaseResp baseResp) {
        Log.d(CashCouponActivity.TAG, "onResponse: " + error.code + ", " + error.message);
        // The loading state is cleared first, on success and failure alike.
        activity.dismissLoading();

        // Only a non-null response with code 0 counts as success; the caller then receives
        // RESULT_OK and this screen closes.
        if (baseResp  != null && baseResp .code == 0) {
            ToastUtils.showGlobalLong(activity.getString(R.string.coupon_success_tip));
            activity.setResult(Activity.RESULT_OK);
            activity.closeActivity();
        } else {
            String failTip = activity.getString(R.string.coupon_fail_tip);
            // The server's message is preferred, and a null response or an empty msg falls back to
            // the generic failure text.
            ToastUtils.showGlobalLong(baseResp  != null && !TextUtils.isEmpty(baseResp.msg) ? baseResp .msg : failTip);
        }
    }
}
