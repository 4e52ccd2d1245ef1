package com.obbetia.irredkey.activity.remoter.remotes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes its ACFragment on every broadcast it receives.
 */
class ACFragmentReceiver extends BroadcastReceiver {
    final ACFragment fragment;
	ACFragmentReceiver(ACFragment acFragment) {
		fragment=acFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

        // Broadcasts that arrive before both remoter and keyCodeSet are set are dropped, not
        // queued.
        if(fragment.remoter == null || fragment.keyCodeSet == null)return ;
        fragment.getWorkingRemoter();
    }
}
