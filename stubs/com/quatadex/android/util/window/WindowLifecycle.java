package com.quatadex.android.util.window;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.quatadex.android.util.window.lifecycle.LifecycleListener;

/**
 * Stand-in for the beta-test SDK's window lifecycle (not served): tells a registered listener when
 * one of the app's activities resumes or pauses.
 */
public class WindowLifecycle {
    private final Application application;
    private final java.util.Map<LifecycleListener, Application.ActivityLifecycleCallbacks> callbacks = new java.util.HashMap<>();

    public WindowLifecycle(Context context, ScreenInfo screenInfo) {
        this.application = (Application) context.getApplicationContext();
    }

    public void register(final LifecycleListener listener) {
        if (callbacks.containsKey(listener)) {
            return;
        }
        Application.ActivityLifecycleCallbacks c = new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) { listener.onResume(); }
            public void onActivityPaused(Activity activity) { listener.onPause(); }
            public void onActivityCreated(Activity activity, Bundle state) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        };
        callbacks.put(listener, c);
        application.registerActivityLifecycleCallbacks(c);
    }

    public void unregister(LifecycleListener listener) {
        Application.ActivityLifecycleCallbacks c = callbacks.remove(listener);
        if (c != null) {
            application.unregisterActivityLifecycleCallbacks(c);
        }
    }
}
