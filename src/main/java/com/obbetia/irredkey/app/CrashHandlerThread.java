/*
 * Runs crash handling for one Throwable on its own thread: it prepares storage using the handler's
 * context, then calls handleCrash.
 */
package com.obbetia.irredkey.app;

import android.os.Looper;

class CrashHandlerThread extends Thread {

    final CrashHandler handler;
    final Throwable error;

    CrashHandlerThread(CrashHandler handler, Throwable error) {
        this.handler = handler;
        this.error = error;
    }

    @Override
    public void run() {
        // Gives this thread a Looper, so code run by handleCrash can create Handlers or Toasts.
        // Looper.loop then keeps the thread processing messages.
        Looper.prepare();
        handler.prepareStorage(handler.context);
        handler.handleCrash(error);
        Looper.loop();
    }
}
