/*
 * The network states are plain ints. Callers either ask once through checkNetWork and get a
 * StateCallback answer, or register an OnNetStateChangedListener that hears old and new state
 * pairs.
 */
package com.velreren.video.utils;

/** The network state: 0 none, 1 wired, 2 wireless. */
public interface INetWorkManager {
    int STATE_NONE = 0;
    int STATE_WIRED = 1;
    int STATE_WIFI = 2;

    void checkNetWork(StateCallback callback);

    void registerStateChangedListener(OnNetStateChangedListener listener);

    void unRegisterStateChangedListener(OnNetStateChangedListener listener);

    interface StateCallback {
        void getStateResult(int state);
    }

    interface OnNetStateChangedListener {
        void onStateChanged(int oldState, int newState);
    }
}
