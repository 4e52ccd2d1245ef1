package com.velreren.video.qiyipingback2;

/** The pingback host; any other than the default hosts replaces them in each pingback URL. */
public final class PingbackServerConfig {
    public static String host = "video.example";

    private PingbackServerConfig() {
    }
}
