/*
 * Wraps a call to the owning ChatActivity adapter's refresh() so it can be posted as a Runnable.
 */
package com.obbetia.irredkey.activity.chat;

class AdapterRefreshRunnable implements Runnable {

    @Override
    public void run() {
        owner.adapter.refresh();
    }

	final ChatActivity owner;

    AdapterRefreshRunnable(ChatActivity activity) {
        this.owner = activity;
    }

}
