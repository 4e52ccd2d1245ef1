/*
 * Click handler that closes the host FragmentRemote's guide dialog by calling its
 * dismissGuideDialog.
 */
package com.obbetia.irredkey.activity.remoter;

import android.view.View;

class AddRemoteClickListener implements View.OnClickListener {

    final FragmentRemote remote;

    AddRemoteClickListener(FragmentRemote remote) {
        this.remote = remote;
    }

    @Override
    public void onClick(View v) {
        remote.dismissGuideDialog();
    }

}
