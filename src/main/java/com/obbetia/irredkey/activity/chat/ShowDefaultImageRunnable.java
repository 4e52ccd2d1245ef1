/*
 * Closes the activity's progress dialog and shows its default image resource in the photo view.
 */
package com.obbetia.irredkey.activity.chat;

class ShowDefaultImageRunnable implements Runnable {

    @Override
    public void run() {
        owner.activity.progressDialog.dismiss();
        owner.activity.photoView.setImageResource(owner.activity.defaultImageRes);
    }

	final ChatImageHandler owner;

    ShowDefaultImageRunnable(ChatImageHandler handler) {
        this.owner = handler;
    }

}
