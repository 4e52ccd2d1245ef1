package com.umeng.analytics;

/** Stand-in for the Umeng analytics SDK's settings (not served): the latent window in ms, 0 when unset. */
public class AnalyticsConfig {
    public static int sLatentWindow = 0;
}
