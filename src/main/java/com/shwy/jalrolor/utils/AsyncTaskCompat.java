package com.shwy.jalrolor.utils;

import android.os.AsyncTask;

/** The SDK's tasks: an AsyncTask. */
public abstract class AsyncTaskCompat<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
