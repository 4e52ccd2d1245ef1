/*
 * Holds one process-wide NetWorkManager that, once init has a context, caches the state read from
 * ConnectivityManager and re-reads it on each connectivity broadcast. Listeners are told only when
 * the re-read value differs from the cached one. checkNetWork always reads fresh rather than from
 * the cache, and a new listener is replayed the cached state if it is connected.
 */
package com.velreren.video.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads the network state from ConnectivityManager and tells listeners when it changes. init
 * gives it the context; before that the network counts as absent.
 */
public class NetWorkManager implements INetWorkManager {
    private static final NetWorkManager instance = new NetWorkManager();
    /**
     * A copy-on-write list lets the receiver iterate over listeners while others are added or
     * removed on other threads.
     */
    private final List<OnNetStateChangedListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private int state = STATE_NONE;

    public static NetWorkManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        // Only the first init takes effect, so only one receiver is ever registered and later
        // contexts are ignored.
        if (this.context != null) {
            return;
        }
        // The application context is kept, so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
        state = readState();
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The old value is captured before the re-read so listeners get both. For example,
                // losing wifi calls onStateChanged(2, 0).
                int old = state;
                state = readState();
                if (old != state) {
                    for (OnNetStateChangedListener l : listeners) {
                        l.onStateChanged(old, state);
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private int readState() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        // Any connected type other than wifi, such as mobile or ethernet, counts as STATE_WIRED.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? STATE_WIFI : STATE_WIRED;
    }

    @Override
    public void checkNetWork(StateCallback callback) {
        // Before init, context is null, so the answer is STATE_NONE instead of a crash in
        // readState. The callback runs on the caller's thread before this returns.
        callback.getStateResult(context == null ? STATE_NONE : readState());
    }

    /** The listener hears the current state at once (from STATE_NONE), then each change. */
    @Override
    public void registerStateChangedListener(OnNetStateChangedListener listener) {
        listeners.add(listener);
        // A listener added before init or while offline hears nothing until the first real change.
        if (context != null && state != STATE_NONE) {
            listener.onStateChanged(STATE_NONE, state);
        }
    }

    @Override
    public void unRegisterStateChangedListener(OnNetStateChangedListener listener) {
        listeners.remove(listener);
    }
}
