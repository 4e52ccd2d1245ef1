/*
 * Handles the response to the region code lookup for OrderAddressActivity. Two activity flags
 * decide where a parsed region id goes: needsRefresh sends it to the address being edited, and
 * cityChanged sends it to the default region id. Each flag is cleared when it is used, and both
 * can apply to one response. A failure clears both flags and shows a network error toast with the
 * status code.
 */
package com.obbetia.irredkey.activity.order;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.AddressRegionResp;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

/**
 * 城市对应的区域ID
 */
class RegionCodeResponseHandler extends AsyncHttpResponseHandler {

    final OrderAddressActivity activity;

    RegionCodeResponseHandler(OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String sHttpResult = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderAddressActivity", "getCurRegionCode.onSuccess,statusCode: " + statusCode + ",responseBody:" + sHttpResult);

        if (statusCode == 200) {
            if (responseBody != null) {
                AddressRegionResp r = activity.parseRegionResp(sHttpResult);
                if (r != null) {
                    // Flags are cleared only when a parsed response arrives. A non-200 status or
                    // an unparsable body leaves them set, so a later response still applies.
                    if (activity.needsRefresh) {
                        activity.needsRefresh = false;
                        // Put regionCode into edit-address.
                        activity.editAddress.region_id = r.data;
                        DebugLog.debug("OrderAddressActivity", "getCurRegionCode,onSuccess,regionCode:" + r.data);
                    }
                    // This is not an else branch: when both flags are set, one response updates
                    // both the edited address and the default region.
                    if (activity.cityChanged) {
                        activity.cityChanged = false;
                        activity.defaultRegionId = r.data;
                        DebugLog.debug("OrderAddressActivity", "getCurRegionCode,onSuccess,regionCode:" + r.data);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        DebugLog.debug("OrderAddressActivity", "getCurRegionCode.onFailure,statusCode:" + statusCode);
        DebugLog.debug("OrderAddressActivity", "getCurRegionCode,onFailure,error:" + error);
        // With both flags reset, a later response updates neither value until a flag is set again.
        activity.cityChanged = false;
        activity.needsRefresh = false;
        ToastUtils.showShort(activity,"网络异常" + statusCode);
        error.printStackTrace();
    }
}
