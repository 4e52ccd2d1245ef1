/*
 * Forwards clicks on the credit page's action control to the static credits listener, passing the
 * web view and the activity's action URL, image, title and subtitle; nothing happens when no
 * listener is set.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

class CreditActionClickListener implements View.OnClickListener {

    private final CreditActivity activity;

    CreditActionClickListener(CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CreditActivity.creditsListener != null) {
            CreditActivity.creditsListener.onActionClick(activity.webView, activity.actionUrl, activity.actionImage,
                    activity.actionTitle, activity.actionSubtitle);
        }
    }
}
