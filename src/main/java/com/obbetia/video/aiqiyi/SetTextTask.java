/*
 * Copies the builder's text into the activity's infoText when run, so later builder changes appear
 * only after another run.
 */
package com.obbetia.video.aiqiyi;

class SetTextTask implements Runnable {

    final SdkTestActivity activity;
    final StringBuilder builder;

    SetTextTask(SdkTestActivity activity, StringBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void run() {
        activity.infoText.setText(builder.toString());
    }
}
