/*
 * Click handler that shows the fragment's guide dialog again; AddRemoteClickListener is its
 * counterpart, which dismisses it.
 */
package com.obbetia.irredkey.activity.remoter;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final FragmentRemote remote;

    RefreshClickListener(FragmentRemote remote) {
        this.remote = remote;
    }

    @Override
    public void onClick(View v) {
        remote.showGuideDialog();
    }

}
