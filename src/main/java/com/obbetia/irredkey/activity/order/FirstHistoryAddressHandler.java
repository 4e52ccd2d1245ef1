/*
 * Handler for the history-address request on the order screen. It takes the first address from the
 * parsed list. When that address has a region id, it adopts the address for the order, requests
 * the price for the current service and region, and fills the address and phone fields. Failures
 * are only logged, so the screen keeps its no-address layout.
 */
package com.obbetia.irredkey.activity.order;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class FirstHistoryAddressHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final OrderActivity activity;

	FirstHistoryAddressHandler(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		DebugLog.debug("OrderActivity", "onFailure,statusCode:" + statusCode);
		error.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String body = responseBody == null ? null : new String(responseBody);
		DebugLog.debug("OrderActivity", "getHistroyAddress.onSuccess,statusCode: " + statusCode + ",responseBody:" + body);
		if ((statusCode == 200) && (body != null)) {
			this.activity.addressListResp = this.activity.parseAddressListResp(body);
			// An empty list, null data or a failed parse leaves everything but addressListResp
			// unchanged.
			if ((this.activity.addressListResp != null) && (this.activity.addressListResp.data != null) && (this.activity.addressListResp.data.size() > 0)) {
				// selectedAddress is assigned before the region check, so an address without a
				// region id is still stored as selected while nothing else changes.
				this.activity.selectedAddress = this.activity.addressListResp.data.get(0);
				if ((this.activity.selectedAddress != null) && (!TextUtils.isEmpty(this.activity.selectedAddress.region_id))) {
					this.activity.regionId = this.activity.selectedAddress.region_id;
					// regionId is set first because the price request, the add-item tap and the
					// time tap all read it.
					this.activity.requestServicePrice(this.activity.serviceId, this.activity.regionId);
					DebugLog.debug("OrderActivity", "address_name:" + this.activity.selectedAddress.address_name + ",region_id:" + this.activity.selectedAddress.region_id);
					// The address line is the name and house number joined by one space; for
					// example, "A" and "12" give "A 12".
					this.activity.addressText.setText(this.activity.selectedAddress.address_name + " " + this.activity.selectedAddress.house_number);
					this.activity.telText.setText(this.activity.selectedAddress.mobile);
					this.activity.noAddressLayout.setVisibility(View.GONE);
					this.activity.innerAddressLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
