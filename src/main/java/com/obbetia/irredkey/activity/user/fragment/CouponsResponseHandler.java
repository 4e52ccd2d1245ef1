/*
 * Receives the result of a coupon query and always forwards something to
 * CouponsFragment.showCoupons, so the list views are updated even after a failed request.
 */
package com.obbetia.irredkey.activity.user.fragment;

import android.util.Log;

import com.obbetia.irredkey.data.CouponsResp;
import com.obbetia.irredkey.queryapi.QueryError;
import com.obbetia.irredkey.queryapi.ResultCallback;

class CouponsResponseHandler implements ResultCallback<CouponsResp> {
    final CouponsFragment fragment;

    CouponsResponseHandler(CouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(QueryError queryError, CouponsResp couponsResp) {
        Log.d(fragment.tag, "onResponse: " + queryError.code
                + ", " + queryError.message + ", " + queryError.code);

        // A null response, a nonzero code or null data all lead to a freshly built CouponsResp, so
        // showCoupons never gets null.
        if(couponsResp !=null && couponsResp.code == 0 && couponsResp.data!=null){
            fragment.showCoupons(couponsResp);
        } else {
            fragment.showCoupons(new CouponsResp());
        }
    }
}
