/*
 * Parses the address-list response and decides what AddressListActivity shows: the list, an empty
 * text, a login-expired dialog, a toast through onRequestFailed, or the tips view. Whether an
 * error becomes a toast or the tips view depends on showToastOnRefresh and reloadPending, which
 * the refresh listener and SetDefaultHandler set before reloading. When the first returned address
 * is not the default, it sends a request for that address and sets autoSetDefault, which
 * SetDefaultHandler reads to mark row 0 and redraw.
 */
package com.obbetia.irredkey.activity.address;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.AddressListResp;

import org.apache.http.Header;

class AddressListHandler extends AsyncHttpResponseHandler {
    final AddressListActivity activity;

    AddressListHandler(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The loading indicator is dismissed before any branch, so every outcome leaves it hidden.
        if (activity.isLoadingShow()) {
            activity.dismissLoading();
        }
        // Decodes the body with the platform default charset.
        String json = new String(responseBody);
        DebugLog.debug(AddressListActivity.TAG, "loadAddressList.onSuccess,statusCode: " + statusCode + ",responseBody:" + json);
        if (statusCode == 200 && json != null) {
            activity.addressResp = activity.fromJson(json, AddressListResp.class);
            // Code 0 means success; any other code, or an unparsable body, falls to the error
            // branches below.
            if (activity.addressResp != null && activity.addressResp.code == 0) {
                // length is read from the response itself, not from data, so a positive length
                // with a null or empty data list still ends in the empty view.
                if (activity.addressResp.length > 0) {
                    activity.addresses = activity.addressResp.data;
                    if (activity.addresses != null && activity.addresses.size() > 0) {
                        // The server's first entry is treated as the one to become default. For
                        // example, with [A(default 0), B(default 1)] a request is sent for A's id
                        // while the list is still drawn as received.
                        if (activity.addresses.size() > 0 && activity.addresses.get(0).address_default != 1) {
                            activity.deleteAddress(activity.addresses.get(0).address_id);
                            activity.autoSetDefault = true;
                        }
                        activity.showAddressList(activity.addresses);
                    } else {
                        activity.loadTipsView.setVisibility(View.GONE);
                        activity.emptyText.setVisibility(View.VISIBLE);
                        activity.refreshListView.setVisibility(View.GONE);
                    }
                } else {
                    activity.loadTipsView.setVisibility(View.GONE);
                    activity.emptyText.setVisibility(View.VISIBLE);
                    activity.refreshListView.setVisibility(View.GONE);
                }
            } else {
                // 403001 is the code handled as an expired login. The refresh flags are cleared so
                // the next load is treated as a first load.
                if (activity.addressResp != null && activity.addressResp.code == 403001) {
                    if (activity.showToastOnRefresh || activity.reloadPending) {
                        activity.showToastOnRefresh = false;
                        activity.reloadPending = false;
                    }
                    activity.showLoginExpiredDialog();
                }else {
                    // A failed refresh or reload keeps the current list and reports by toast; a
                    // first load shows the empty-tips view instead.
                    if(activity.showToastOnRefresh || activity.reloadPending){
                        activity.onRequestFailed("服务器繁忙，请稍后重试！");
                    }else {
                        activity.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                        activity.loadTipsView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if(activity.showToastOnRefresh || activity.reloadPending){
                activity.onRequestFailed("服务器繁忙，请稍后重试！");
            }else {
                activity.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                activity.loadTipsView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (activity.isLoadingShow()) {
            activity.dismissLoading();
        }
        DebugLog.debug(AddressListActivity.TAG, "onFailure,statusCode:" + statusCode);
        error.printStackTrace();
        // Same split as in onSuccess: a refresh or reload gets a toast with the status code, while
        // a first load gets the failed-tips view.
        if(activity.showToastOnRefresh || activity.reloadPending){
            activity.onRequestFailed("网络异常" + statusCode);
        }else {
            activity.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
            activity.loadTipsView.setVisibility(View.VISIBLE);
        }
    }
}
