/*
 * On click, sets the payment screen's pay type to 0, which is the type for which the pay button
 * requests a prepay.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

class FirstPayClickListener implements View.OnClickListener {

    final PayDetailActivity activity;

    FirstPayClickListener(final PayDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.setPayType(0);
    }
}
