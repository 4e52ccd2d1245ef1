/*
 * Handles responses to requests sent from AddressListActivity's address actions, choosing a
 * follow-up from shared flags. With autoSetDefault it marks row 0 as default locally and redraws
 * without reloading. With isLoadMore it reports a deletion, then either sends a request for row 1
 * (when deletedDefault is set) or reloads. Otherwise it reports a new default and reloads, unless
 * resetDefaultAfterDelete marks the end of a delete chain. autoSetDefault, deletedDefault and
 * resetDefaultAfterDelete are cleared when acted on.
 */
package com.obbetia.irredkey.activity.address;


import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.AddressListResp;
import com.obbetia.utils.android.ToastUtils;

import org.apache.http.Header;

class SetDefaultHandler extends AsyncHttpResponseHandler {
    final AddressListActivity activity;

    SetDefaultHandler(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (activity.isLoadingShow()) {
            activity.dismissLoading();
        }
        String json = new String(responseBody);
        DebugLog.debug(AddressListActivity.TAG, "setDefaultAddress.onSuccess,statusCode: " + statusCode + ",responseBody:" + json);
        if (statusCode == 200 && json != null) {
            AddressListResp addressResp = activity.fromJson(json, AddressListResp.class);
            if (addressResp != null && addressResp.code == 0) {
                // Checked first, so a response while autoSetDefault is set is never handled as a
                // delete, even if isLoadMore is true.
                if (activity.autoSetDefault) {
                    activity.addresses.get(0).address_default = 1;
                    activity.showAddressList(activity.addresses);
                    activity.autoSetDefault = false;
                } else if (activity.isLoadMore) {
                    ToastUtils.showShort(activity, "删除成功！ ");
                    // reloadPending makes AddressListHandler report a failed reload by toast
                    // instead of the tips view.
                    activity.reloadPending = true;
                    // Example with [A, B, C], where A is the confirmed row 0: the list has not
                    // been reloaded yet, so B at index 1 gets the follow-up request, and its
                    // response lands in the reset branch below.
                    if (activity.deletedDefault && activity.addresses != null && activity.addresses.size() > 1) {
                        activity.deletedDefault = false;
                        activity.deleteAddress(activity.addresses.get(1).address_id);
                        activity.resetDefaultAfterDelete = true;
                    } else
                        activity.loadAddressList();
                } else { // 单纯的设置默认地址
                    if (!activity.resetDefaultAfterDelete) {
                        ToastUtils.showShort(activity, "设置默认地址成功！ ");
                        activity.reloadPending = true;
                        activity.loadAddressList();
                        // Jumps to the first row, where AddressListHandler expects the default.
                        activity.refreshListView.getRefreshableView().setSelection(0);
                    } else {
                        // Ends a delete chain: no toast, just clear the flag and reload.
                        activity.resetDefaultAfterDelete = false;
                        activity.loadAddressList();
                    }
                }
            } else {
                ToastUtils.showShort(activity, "服务器繁忙，请稍后重试！ ");
            }
        } else {
            ToastUtils.showShort(activity, "服务器繁忙，请稍后重试！ ");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (activity.isLoadingShow()) {
            activity.dismissLoading();
        }
        // Only a toast is shown; the current list and flags stay as they were.
        ToastUtils.showShort(activity, "网络异常 " + statusCode);
    }
}
