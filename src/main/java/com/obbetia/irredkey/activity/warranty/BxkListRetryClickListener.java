/*
 * Forwards taps on a retry control to BxkListActivity.retry; it holds no state of its own.
 */
package com.obbetia.irredkey.activity.warranty;

import android.view.View;

class BxkListRetryClickListener implements View.OnClickListener {
    final BxkListActivity activity;

    BxkListRetryClickListener(BxkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retry();
    }
}
