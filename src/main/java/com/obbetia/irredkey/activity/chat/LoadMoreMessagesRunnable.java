/*
 * Delayed pull-to-refresh step that loads up to 20 older messages before the oldest one in the
 * adapter, using autoScroll as the flag that more history exists.
 */
package com.obbetia.irredkey.activity.chat;

import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.zcl.zredkey.R;

import java.util.List;

class LoadMoreMessagesRunnable implements Runnable {

    @Override
    public void run() {
        // Loads only when the list is at the top, no load is running and earlier pages came back
        // full; otherwise it shows the no-more-messages toast.
        if (owner.owner.messageList.getFirstVisiblePosition() == 0 && !owner.owner.isLoading && owner.owner.autoScroll) {
            List<EMMessage> messages;
            try {
                // Chat type 1 uses the single-chat loader; any other type uses the group loader.
                if (owner.owner.chatType == 1) {
                    messages = owner.owner.conversation.loadMoreMsgFromDB(owner.owner.adapter.getMessage(0).getMsgId(), 20);
                } else {
                    messages = owner.owner.conversation.loadMoreGroupMsgFromDB(owner.owner.adapter.getMessage(0).getMsgId(), 20);
                }
            } catch (Exception e) {
                // On a load error the spinner stops and both flags keep their values.
                owner.owner.swipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (messages.size() > 0) {
                owner.owner.adapter.notifyDataSetChanged();
                owner.owner.messageList.setSelection(messages.size() - 1);
                // A short page, say 7 of 20, marks history as exhausted; a full page of 20 keeps
                // loading enabled and selects position 19.
                if (messages.size() != 20) {
                    owner.owner.autoScroll = false;
                }
            } else {
                owner.owner.autoScroll = false;
            }

            owner.owner.isLoading = false;
        } else {
            Toast.makeText(owner.owner, owner.owner.getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
        }

        owner.owner.swipeRefreshLayout.setRefreshing(false);
    }

	final PullRefreshListener owner;

    LoadMoreMessagesRunnable(PullRefreshListener listener) {
        this.owner = listener;
    }

}
