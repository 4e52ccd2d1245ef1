/*
 * Any click opens the mobile-binding screen through UIHelper.forwardTargetActivity, with no extra
 * data and false as the last argument; the clicked view is not inspected.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.obbetia.utils.UIHelper;

class BindAccountMobileClickListener implements View.OnClickListener {

    final BindAccountActivity activity;

    BindAccountMobileClickListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UIHelper.forwardTargetActivity(activity.context, BindMobileActivity.class, null, false);
    }
}
