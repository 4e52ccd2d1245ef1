package com.obbetia.irredkey.activity.address;

import android.view.View;

/**
 * Retry on the tips view resets its image to 0, then reloads the list.
 */
class RetryClickListener implements View.OnClickListener {
    final AddressListActivity activity;

    RetryClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTipsView.setLoadTipsIV(0);
        activity.loadAddressList();
    }
}
