/*
 * Click handler that records an adapter-click event, sets the fragment's learnTabVisible flag from
 * the bottom layout's visibility, then asks the fragment to redraw the learn tab.
 */
package com.obbetia.irredkey.activity.remoter;

import android.view.View;

import com.obbetia.api.EventTracker;

class LayoutToggleClickListener implements View.OnClickListener {

    final FragmentRemote remote;

    LayoutToggleClickListener(FragmentRemote remote) {
        this.remote = remote;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackAdapterClick(remote.getActivity().getApplicationContext());
        // A missing bottom layout, or one that is visible or INVISIBLE, sets the flag to false;
        // only GONE sets it true.
        if (remote.bottomLayout != null && remote.bottomLayout.getVisibility() == View.GONE) {
            remote.learnTabVisible = true;
        } else {
            remote.learnTabVisible = false;
        }
        remote.updateLearnTab();
    }

}
