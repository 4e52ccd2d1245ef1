package com.obbetia.irredkey.activity.remoter;

import android.support.v4.app.Fragment;

import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.activity.fragment.tab.RemoteAddFragment;
import com.obbetia.irredkey.activity.remoter.remotes.CustomizeFragmentNew;
import com.obbetia.irredkey.activity.remoter.remotes.MyFragment;
import com.obbetia.irredkey.activity.views.slidingmenu.SlidingMenu;
import com.zcl.zredkey.R;

/**
 * Runs after the sliding menu closes and applies any switch deferred by onSwitchRequested.
 */
class MenuClosedListener implements SlidingMenu.OnClosedListener {

    final RemoteMainActivity activity;

    MenuClosedListener(RemoteMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        if (activity.pendingSwitchType != -1)
        {
            Fragment fragment = MyFragment.createFragmentForType(activity.pendingSwitchType);
            // Cleared before switching, so a later close does not repeat the same switch.
            activity.pendingSwitchType = -1;
            activity.setRemoteFragment(fragment);
        }
        else
        {
            // With no pending switch, only the no-remoter case is handled. An existing remote view,
            // and the customize view that an add result chose, are kept as they are.
            if (LocalRemoterManager.getInstance().getCurRemoter() == null
                    && !(activity.remoteFragment.getChildFragmentManager().findFragmentById(R.id.frame_remote) instanceof CustomizeFragmentNew)) {
                activity.setRemoteFragment(new RemoteAddFragment());
            }
        }   
    }

}
