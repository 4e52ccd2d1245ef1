package com.obbetia.irredkey.activity;

import android.content.DialogInterface;

import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.android.ToastUtils;

class AddressCancelListener implements DialogInterface.OnCancelListener {
    final AddressManagerActivity activity;

    AddressCancelListener(AddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog cancels every pending request in requestList, passing true to
        // cancelRequests. Each entry must be a RequestHandle; the requests were posted with this activity as their Context.
        if (activity.requestList != null
                && !activity.requestList.isEmpty()) {
            com.loopj.android.http.RequestHandle akRequest;
            for (int i = 0; i < activity.requestList.size(); i++) {
                akRequest = activity.requestList.get(i);
                ApiRequestFactory.getClient().cancelRequests(
                        activity, true);
            }
        }
        // The toast shows even when no requests were pending.
        ToastUtils.showShort(activity, "操作已取消!");
    }
}
