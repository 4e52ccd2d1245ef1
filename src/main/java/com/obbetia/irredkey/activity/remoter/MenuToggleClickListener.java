/*
 * Click handler that toggles RemoteMainActivity's sliding menu, reaching it by casting the host
 * fragment's activity to RemoteMainActivity.
 */
package com.obbetia.irredkey.activity.remoter;

import android.view.View;

class MenuToggleClickListener implements View.OnClickListener {

    final FragmentRemote remote;

    MenuToggleClickListener(FragmentRemote remote) {
        this.remote = remote;
    }

    @Override
    public void onClick(View v) {
        ((RemoteMainActivity) remote.getActivity()).getSlidingMenu().toggle();
    }

}
