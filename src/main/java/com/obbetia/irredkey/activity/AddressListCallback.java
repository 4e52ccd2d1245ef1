/*
 * Handles the reply to the address-list query for AddressListActivity. Every outcome first
 * dismisses the loading indicator, then either shows the error state or fills the adapter and
 * restyles the add button. A reply counts as success only when the HTTP status is 200, the body is
 * present and parses, its code is 0 and its data is not null. The 403001 code also shows a
 * token-failure dialog before the error state.
 */
package com.obbetia.irredkey.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.data.AddressReqResp;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class AddressListCallback extends AsyncHttpResponseHandler {

    private final AddressListActivity activity;

    AddressListCallback(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.dismissLoading();
        Log.d(AddressListActivity.TAG, "queryData.onSuccess." + statusCode + ", " + (responseBody == null ? "null" : new String(responseBody)));
        // A null body is treated like a non-200 status, because there is nothing to parse.
        if (statusCode != HttpStatus.SC_OK || responseBody == null) {
            activity.showError(true);
            return;
        }
        AddressReqResp resp = AddressReqResp.load(new String(responseBody));
        // The numeric code is turned into text before it is compared, so a code of 403001 matches
        // here.
        if (resp != null && "403001".equals("" + resp.code)) {
            final String error = activity.getString(R.string.user_token_failure);
            UIHelper.showMyDialog(activity.context, error, 1);
            activity.showError(true);
        } else if (resp == null || resp.data == null || resp.code != 0) {
            activity.showError(true);
        } else {
            // This flag is set only on the success path, so it records that data has loaded at
            // least once.
            activity.loadStarted = true;
            // 显示内容
            activity.showError(false);
            activity.adapter.setAddresses(resp.data);
            // When there is at least one address, the add button uses the red style with a white
            // icon and text; an empty list uses the dotted outline style instead.
            if (activity.adapter.getCount() > 0) {
                activity.addButton.setBackgroundResource(R.drawable.btn_round_red_bg_selector);
                activity.addressIcon.setImageResource(R.drawable.ic_add_address_white);
                activity.addressText.setTextColor(activity.context.getResources().getColor(R.color.white));
            } else {
                activity.addButton.setBackgroundResource(R.drawable.btn_round_dotted_line);
                activity.addressIcon.setImageResource(R.drawable.ic_add_address);
                activity.addressText.setTextColor(activity.context.getResources().getColor(R.color.add_address_btn_color));
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.dismissLoading();
        Log.d(AddressListActivity.TAG, "queryData.onFailure. " + statusCode);
        activity.showError(true);
    }
}
