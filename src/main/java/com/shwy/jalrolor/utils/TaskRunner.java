/*
 * Wraps a TaskCallback in an AsyncTask and starts it at once. onStart runs before the work begins,
 * and computeResult runs on a pool thread. Then either onResult runs on the main thread, or
 * onCancelled runs instead if the task was cancelled.
 */
package com.shwy.jalrolor.utils;

import android.os.AsyncTask;

/** Runs a callback's work off the main thread and hands the result back on it. */
public class TaskRunner {
    public interface TaskCallback {
        void onStart();

        Object computeResult();

        void onResult(Object result);

        void onCancelled();
    }

    public static AsyncTask<Void, Void, Object> startTask(final TaskCallback callback) {
        AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {
            @Override
            protected void onPreExecute() {
                callback.onStart();
            }

            @Override
            protected Object doInBackground(Void... params) {
                return callback.computeResult();
            }

            @Override
            protected void onPostExecute(Object result) {
                callback.onResult(result);
            }

            @Override
            protected void onCancelled() {
                callback.onCancelled();
            }
        };
        // THREAD_POOL_EXECUTOR lets several tasks run in parallel instead of one after another.
        // The returned task can be passed to AsyncTaskUtils.cancelIfRunning.
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
