package com.quatadex.android;

import com.quatadex.android.common.AppInfo2;
import com.quatadex.android.config.AppConfig;
import com.quatadex.android.session.SessionManager;

/**
 * Stand-in for the embedded beta-test SDK's runtime (not served): the SDK's start sets these three.
 * Nothing in the app starts the SDK, so whoever opens its dialogs sets them first.
 */
public class QuataDexRuntime {
    public static SessionManager sessionManager;
    public static AppConfig config;
    public static AppInfo2 appInfo;
}
