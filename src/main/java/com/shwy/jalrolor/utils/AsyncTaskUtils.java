package com.shwy.jalrolor.utils;

import android.os.AsyncTask;

public class AsyncTaskUtils {
    /** Cancels a task that is still pending or running (null is allowed). */
    public static void cancelIfRunning(AsyncTask<?, ?, ?> task) {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }
}
