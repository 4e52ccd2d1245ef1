package com.quatadex.android.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quatadex.android.protocol.model.AppVersion;

/** Stand-in for the beta-test SDK's app info (not served): the host app's version from the package manager. */
public class AppInfo2 {
    private final AppVersion appVersion;

    public AppInfo2(Context context) {
        String name = "";
        int code = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        appVersion = new AppVersion(name, code);
    }

    public AppVersion getAppVersion() {
        return appVersion;
    }
}
