/*
 * Handles a tap on a remoter row: it finds the row's holder in the tapped view's tag, makes that
 * remoter the current one, refreshes the notification, and then opens the remoter screen.
 */
package com.obbetia.irredkey.activity.remoter.adapter;

import android.view.View;

import com.quaritra.iot.data.DeviceRemoter;
import com.quaritra.iot.data.LocalRemoterManager;
import com.obbetia.irredkey.activity.remoter.RemoterActivity;
import com.obbetia.irredkey.activity.remoter.remotes.RemoteNotification;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class ItemClickListener implements View.OnClickListener {

	final RemoterListAdapter adapter;

	ItemClickListener(RemoterListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The adapter's getView sets this tag, so position is the one from the row's last bind.
		RemoterListAdapter.ViewHolder holder = (RemoterListAdapter.ViewHolder) v.getTag(R.id.view_holder);
		DeviceRemoter remoter = adapter.getRemoter(holder.position);
		LocalRemoterManager.getInstance().selectRemoter(remoter);
		RemoteNotification.getInstance().refreshNotification();
		UIHelper.forwardTargetActivity(adapter.context, RemoterActivity.class, null, false);
	}
}
