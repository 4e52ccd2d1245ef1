/*
 * Sets the progress dialog text to the prefix, the number and a percent sign, so prefix P with
 * progress 45 gives P45%.
 */
package com.obbetia.irredkey.activity.chat;

class UpdateProgressRunnable implements Runnable {
    private int progress;
    private String percentage;

	final ChatImageHandler owner;

    UpdateProgressRunnable(ChatImageHandler handler, String percentage, int progress) {
        this.owner = handler;
        this.percentage = percentage;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.activity.progressDialog.setMessage(this.percentage + this.progress + "%");
    }
}
