/*
 * Installs one shared handler as the default for uncaught exceptions in the process. Each crash is
 * logged with the thread name and the package name, then the same thread and throwable go to
 * whatever default handler was set before init. Nothing is caught until init has run.
 */
package com.shwy.jalrolor.exception;

import android.content.Context;
import android.util.Log;

/** The warranty-card SDK's crash helper: logs an uncaught exception, then hands it to the previous handler. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init would store this handler as its own previous one, and
        // uncaughtException would then call itself without end.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught in " + thread.getName() + " of " + (context == null ? "" : context.getPackageName()), ex);
        // With no earlier handler, the crash is only logged here.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
