package com.velreren.sdk.player;

import java.util.HashMap;
import java.util.Map;

/** Settings of the player SDK's initialize. */
public class Parameter {
    long mDelayedMilliSec;
    String mDeviceInfo = "";
    String mDeviceId = "";
    String mCustomerAppVersion = "";
    boolean mShowAdCountDown;
    final Map<Integer, String> mAdsHints = new HashMap<>();

    /** The plugin loads this many milliseconds after initialize. */
    public void setInitPlayerSdkAfter(long delayMs) {
        mDelayedMilliSec = delayMs;
    }

    public void setCustomerAppVersion(String version) {
        mCustomerAppVersion = version;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setDeviceInfo(String deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    public void setShowAdCountDown(boolean show) {
        mShowAdCountDown = show;
    }

    /** The key hint shown on an ad of the given kind. */
    public void addAdsHint(int adType, String hint) {
        mAdsHints.put(adType, hint);
    }
}
