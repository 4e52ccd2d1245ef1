/*
 * Receives the address history response for AddressLayout. When the first entry is usable, it
 * copies that entry into the layout's fields and into the activity's order address. It writes the
 * layout's package-private state directly, much like setCurOrderAddress, but it also tells the
 * activity.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.OrderAdressListResp;

import org.apache.http.Header;

class HistoryAddressCallback extends AsyncHttpResponseHandler {
  final AddressLayout owner;

  HistoryAddressCallback(AddressLayout owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    // If the activity is finishing, the response is ignored, so views of a closing screen are not
    // touched.
    if (!owner.activity.isFinishing()) {
      // The body is decoded with the platform default charset.
      String response = responseBody == null ? null : new String(responseBody);
      DebugLog.debug("AddressLayout", "getHistroyAddress.onSuccess,statusCode: " + statusCode + ",responseBody:" + response);
      if (statusCode == 200 && response != null) {
        OrderAdressListResp addressListResp = owner.parseAddressList(response);
        if (addressListResp != null && addressListResp.data != null && addressListResp.data.size() > 0) {
          // Only the first entry is considered; later entries are ignored even when the first one
          // is rejected.
          owner.orderAddress = addressListResp.data.get(0);
          if (owner.orderAddress != null && !TextUtils.isEmpty(owner.orderAddress.region_id)) {
            // If a name is required but the entry has none, orderAddress is cleared and nothing is
            // shown or passed to the activity, so the no-address tips stay visible.
            if (owner.addressNeedName == 1 && TextUtils.isEmpty(owner.orderAddress.user_name)) {
              owner.orderAddress = null;
            } else {
              owner.activity.setOrderAddress(owner.orderAddress);
              owner.regionId = owner.orderAddress.region_id;
              owner.telText.setText(owner.orderAddress.mobile);
              if (owner.addressNeedName == 1) {// 展示用户名
                owner.nameText.setText(owner.orderAddress.user_name);
              }
              owner.addressText.setText(owner.orderAddress.province + owner.orderAddress.city + owner.orderAddress.county
                  + owner.orderAddress.address_name + owner.orderAddress.house_number);
              owner.addressLayout.setVisibility(View.VISIBLE);
              owner.noAddressTips.setVisibility(View.GONE);
              DebugLog.debug("AddressLayout", "address_name:" + owner.orderAddress.address_name + ",region_id:" + owner.orderAddress.region_id);
            }
          }
        }
      }

    }
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    DebugLog.debug("AddressLayout", "onFailure,statusCode:" + statusCode);
    // Failures are only logged; the view keeps its current state and no retry is made.
    error.printStackTrace();
  }
}
