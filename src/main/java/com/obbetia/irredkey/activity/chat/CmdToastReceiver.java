/*
 * Broadcast receiver that shows the cmd_value extra as a short toast, using the chat manager's
 * context reached through the owning ChatEventListener rather than the context passed in.
 */
package com.obbetia.irredkey.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class CmdToastReceiver extends BroadcastReceiver {
	CmdToastReceiver(ChatEventListener listener) {
		this.owner = listener;
	}

	@Override
	public void onReceive(Context context, Intent cmdIntent) {
		Toast.makeText(this.owner.owner.context, cmdIntent.getStringExtra("cmd_value"), Toast.LENGTH_SHORT).show();
	}

	final ChatEventListener owner;
}
