package com.quatadex.android.protocol.model;

/** Stand-in for the beta-test SDK's app version model (not served). */
public class AppVersion {
    private final String versionName;
    private final int versionCode;

    public AppVersion(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
