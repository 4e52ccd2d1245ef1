/*
 * On click, sets the payment screen's pay type to 1, a type for which the pay button starts no
 * prepay.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

class SecondPayClickListener implements View.OnClickListener {

    final PayDetailActivity activity;

    SecondPayClickListener(final PayDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.setPayType(1);
    }
}
