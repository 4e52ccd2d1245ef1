/*
 * Click handler that finishes the RemoteMainActivity it holds; RemoteMainActivity attaches it to
 * its back button in onCreate.
 */
package com.obbetia.irredkey.activity.remoter;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {

    final RemoteMainActivity activity;

    CloseActivityClickListener(RemoteMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
