/*
 * Dismisses the join-room progress dialog; JoinRoomCallback posts it to the UI thread when the
 * join fails.
 */
package com.obbetia.irredkey.activity.chat;

class DismissDialogRunnable implements Runnable {
    DismissDialogRunnable(JoinRoomCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
    	owner.pd.dismiss();
    }

	final JoinRoomCallback owner;
}
