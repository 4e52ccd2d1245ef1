/*
 * Handles a tap on a remoter row. Tapping the remoter that is already current only asks the host
 * to switch with type -1 and its name. Tapping any other remoter reports its type and name, makes
 * it the selected remoter, refreshes the list and widget, and updates the notification.
 */
package com.obbetia.irredkey.activity.adapter;

import android.view.View;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.activity.remoter.remotes.RemoteNotification;
import com.zcl.zredkey.R;

class RemoterSelectClickListener implements View.OnClickListener {
    final RemoterListAdapter adapter;
    RemoterSelectClickListener(RemoterListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        RemoterListAdapter.RemoterViewHolder vh = (RemoterListAdapter.RemoterViewHolder) v.getTag(R.id.view_holder);
        LocalRemoterManager localRemoterManager = LocalRemoterManager.getInstance();
        DeviceRemoter remoter = adapter.getRemoter(vh.position);
        // Compared by reference, so this matches only the very object the manager returns as
        // current.
        if (remoter == localRemoterManager.getCurRemoter()) {
            adapter.listener.onSwitchRequested(-1, remoter.getShowName(), true);
        } else {
            String remoterName = remoter.getShowName();
            int type = remoter.getTypeId();
            adapter.listener.onSwitchRequested(type, remoterName, true);

            localRemoterManager.selectRemoter(remoter);
            adapter.refresh();

            RemoteNotification.getInstance().refreshNotification();
        }
    }
}
