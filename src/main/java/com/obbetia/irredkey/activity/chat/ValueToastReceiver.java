/*
 * Broadcast receiver that toasts the value extra, using the context held by its listener's owner
 * instead of the context argument.
 */
package com.obbetia.irredkey.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ValueToastReceiver extends BroadcastReceiver {
	ValueToastReceiver(ChatRoomChangeListener listener) {
		this.owner = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(this.owner.owner.context, intent.getStringExtra("value"), Toast.LENGTH_SHORT).show();
	}

	final ChatRoomChangeListener owner;
}
