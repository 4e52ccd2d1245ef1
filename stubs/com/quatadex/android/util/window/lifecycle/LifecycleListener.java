package com.quatadex.android.util.window.lifecycle;

/** Stand-in for the beta-test SDK's window lifecycle listener type (not served). */
public interface LifecycleListener {
    void onResume();

    void onPause();
}
