/*
 * Routes clicks on the credit page's back control to the activity's onBackClick handler.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

class CreditBackClickListener implements View.OnClickListener {

    private final CreditActivity activity;

    CreditBackClickListener(CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
