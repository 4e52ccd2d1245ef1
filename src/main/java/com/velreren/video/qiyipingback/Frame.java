package com.velreren.video.qiyipingback;

import android.content.Context;

import com.velreren.tvapi.tv2.model.Album;

/** The state the pingbacks share: app and device ids, the current video and player events. */
public final class Frame {
    public static final String[] channelIds = {"2220", "2221", "2222"};
    public static Context appContext;
    public static boolean debugEnabled;
    public static String appId = "";
    public static String appSecret = "";
    public static String channelId = channelIds[0];
    public static String brand = "";
    public static String cdn = "";
    public static String model = "";
    public static String deviceId = "";
    public static String anonymityId = "";
    public static String passportId = "";
    public static String accountType = "";
    /** "" until PingBackHelper.initialize has run. */
    public static String initState = "";
    public static boolean phoneConnected;
    public static boolean yinheEnabled;
    public static int windowDisableFlag;
    public static Album currentVideo;
    public static String albumVidCode = "";
    public static boolean playerAuthed;
    public static String playerEventId = "";
    public static String savedPlayerEventId = "";
    public static String prePlayerEventId = "";
    public static String seId = "";
    public static String userIp = "";
    public static String dispip = "";

    private Frame() {
    }

    /**
     * The error category a raw play error code is reported under: API codes ("E..."), HTTP
     * failures ("HTTP_ERR_...") and player codes (negative numbers); "" for any other code.
     */
    public static String resolveErrorCode(String code) {
        if (code == null || code.isEmpty()) {
            return "";
        }
        if (code.startsWith("HTTP_ERR_")) {
            return "network";
        }
        if (code.matches("E\\d+")) {
            return "api";
        }
        if (code.matches("-\\d+")) {
            return "player";
        }
        return "";
    }
}
