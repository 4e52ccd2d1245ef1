/*
 * Receives the address query result for the order form. Both outcomes clear the activity's pending
 * query reference and dismiss the loading indicator; on success it fills in the first address
 * whose index is 0, if there is one.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.irredkey.data.AddressReqResp;
import com.obbetia.irredkey.queryapi.AddressQueryTask;

import java.util.List;

class OrderAddressQueryCallback implements AddressQueryTask.AddressQueryCallback {

    private final FillOutOrderInfoActivity activity;

    OrderAddressQueryCallback(FillOutOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<AddressReqResp.AddressDetail> addressList) {
        // Clearing the reference lets the activity start a new query later.
        activity.addressQuery = null;
        activity.dismissLoading();
        // The loop stops at the first match; with no index-0 address, the form is left unchanged.
        for (AddressReqResp.AddressDetail address : addressList) {
            if (address.index == 0) {
                activity.fillAddress(address);
                break;
            }
        }

    }

    @Override
    public void onError(int statusCode, String error) {
        activity.addressQuery = null;
        activity.dismissLoading();
    }
}
