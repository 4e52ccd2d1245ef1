package com.shwy.jalrolor.exception;

import android.content.Context;
import android.util.Log;

/** The warranty-card SDK's crash helper: logs an uncaught exception, then hands it to the previous handler. */
public class PingBackHelper implements Thread.UncaughtExceptionHandler {
    private static final PingBackHelper instance = new PingBackHelper();
    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    public static PingBackHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("PingBackHelper", "uncaught in " + thread.getName() + " of " + (context == null ? "" : context.getPackageName()), ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
