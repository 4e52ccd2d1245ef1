package com.obbetia.irredkey.activity;

/**
 * Passes six strings to FeedbackUploader.sendFeedback on whatever thread runs it. They are
 * forwarded in the given order, so callers must supply them in sendFeedback's order.
 */
class ControlDataRunnable implements Runnable {
    final CantControlActivity owner;
    final String arg1;
    final String arg2;
    final String arg3;
    final String arg4;
    final String arg5;
    final String arg6;

    ControlDataRunnable(CantControlActivity owner, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6) {
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
    }

    @Override
    public void run() {
        com.obbetia.irredkey.activity.more.FeedbackUploader.sendFeedback(
                arg1,
                arg2,
                arg3,
                arg4,
                arg5,
                arg6
        );
    }
}
