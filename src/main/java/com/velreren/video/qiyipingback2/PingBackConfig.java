package com.velreren.video.qiyipingback2;

/** The settings the pingback facade writes; the shared ones are PingBackSettings' own fields. */
public class PingBackConfig extends PingBackSettings {
    public static String accountType = "";
    public static String anonymityId = "";
    public static boolean phoneConnected;
}
