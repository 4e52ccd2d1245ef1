/*
 * A click listener for the payment screen whose onClick does nothing.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final PayDetailActivity activity;

    NoOpClickListener(final PayDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // no op
    }
}
