/*
 * Routes chat SDK events for IrredkeyChatManager. New and offline messages go to the SDK message
 * handler only while no activity is registered with the manager. Command messages are rebroadcast
 * as a toast intent, and delivery and read acknowledgements set flags on the message. For command
 * messages the listener registers one CmdToastReceiver on the manager's context on first use and
 * keeps it in a field, so later command messages reuse it.
 */
package com.obbetia.irredkey.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.obbetia.irredkey.activity.chat.applib.controller.ChatSdkBase;
import com.zcl.zredkey.R;

import java.util.List;

class ChatEventListener implements EMEventListener {
	ChatEventListener(IrredkeyChatManager manager) {
		this.owner = manager;

		this.receiver = null;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// Stays null when the event data is not a single EMMessage, as with the offline batch,
		// which carries a list.
		EMMessage message = null;
		if (event.getData() instanceof EMMessage) {
			message = (EMMessage) event.getData();
			EMLog.d("IrredkeyHXSDKHelper", "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
		}

		switch (event.getEvent()) {
			case EventNewMessage: {
				// An empty activity list means no chat screen is registered, so the message
				// handler takes the message; otherwise nothing is done here.
				if (this.owner.activities.size() <= 0) {
					ChatSdkBase.getInstance().getMessageHandler().onNewMessage(message);
				}
				break;
			}
			case EventOfflineMessage: {
				if (this.owner.activities.size() <= 0) {
					EMLog.d("IrredkeyHXSDKHelper", "received offline messages");
					List<EMMessage> messages = (List<EMMessage>) event.getData();
					ChatSdkBase.getInstance().getMessageHandler().onOfflineMessages(messages);
				}
				break;
			}
			case EventNewCMDMessage: {


				EMLog.d("IrredkeyHXSDKHelper", "收到透传消息");
				String action = ((CmdMessageBody) message.getBody()).action;

				EMLog.d("IrredkeyHXSDKHelper",
						String.format("透传消息：action:%s,message:%s", new Object[]{action, message.toString()}));
				String prefix = this.owner.context.getString(R.string.receive_the_passthrough);
				IntentFilter intentFilter = new IntentFilter("easemob.demo.cmd.toast");
				// Registering only on first use keeps one receiver for all later command messages;
				// the filter and the sent intent share the same action string.
				if (this.receiver == null) {
					this.receiver = new CmdToastReceiver(this);
					this.owner.context.registerReceiver(this.receiver, intentFilter);
				}
				Intent intent = new Intent("easemob.demo.cmd.toast");
				// The toast text is the localized prefix followed by the action, which
				// CmdToastReceiver reads back from the cmd_value extra.
				intent.putExtra("cmd_value", prefix + action);
				this.owner.context.sendBroadcast(intent, null);
				break;
			}
			case EventDeliveryAck: {
				message.setDelivered(true);
				break;
			}
			case EventReadAck: {
				message.setAcked(true);
				break;
			}
			default:
				break;
		}
	}

	final IrredkeyChatManager owner;
	private BroadcastReceiver receiver;

}
