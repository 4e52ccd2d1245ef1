/*
 * Wraps a call to the owning ChatActivity adapter's update() so it can be posted as a Runnable.
 */
package com.obbetia.irredkey.activity.chat;

class AdapterUpdateRunnable implements Runnable {

    @Override
    public void run() {
        owner.adapter.update();
    }

	final ChatActivity owner;

    AdapterUpdateRunnable(ChatActivity activity) {
        this.owner = activity;
    }

}
