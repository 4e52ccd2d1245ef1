package com.obbetia.irredkey.activity.address;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;

/**
 * Retry on the tips view resets it to its loading image, then reloads the list.
 */
class RetryClickListener implements View.OnClickListener {
    final AddressListActivity activity;

    RetryClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        activity.loadAddressList();
    }
}
