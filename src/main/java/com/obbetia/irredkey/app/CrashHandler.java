package com.obbetia.irredkey.app;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.obbetia.irredkey.statistics.DeviceInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches an uncaught exception: writes the device data and the stack trace to a file under
 * crash/ in the app's files, uploads it as feedback (FileSaveRunnable) and then lets the
 * system's handler end the app.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;

    Context context;
    /** The report of the last crash, read by the upload when it runs. */
    String errorMessage;
    private File dir;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Only the first crash of an app is reported: the system's handler ends the app after it, and a
     * crash of the report's own upload would otherwise start another report.
     */
    private boolean reported;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // A later init in the same process keeps the handler found first: chaining to itself
        // would handle one crash without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        reported = false;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!reported) {
            reported = true;
            Thread t = new CrashHandlerThread(this, ex);
            t.start();
            try {
                t.join(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /** Makes the folder the reports go to. */
    void prepareStorage(Context context) {
        dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot make " + dir);
        }
    }

    /** Writes the report and starts its upload; ends the handling thread's looper after. */
    void handleCrash(Throwable ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        DeviceInfo d = DeviceInfo.getInstance();
        errorMessage = "version=" + d.versionName + "(" + d.versionCode + ") model=" + Build.MODEL
                + " sdk=" + Build.VERSION.SDK_INT + "\n" + sw;
        String fileName = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log";
        try (FileWriter w = new FileWriter(new File(dir, fileName))) {
            w.write(errorMessage);
            new Thread(new FileSaveRunnable(this, dir, fileName)).start();
        } catch (Exception e) {
            Log.e(TAG, "cannot save the crash report", e);
        }
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quitSafely();
        }
    }
}
