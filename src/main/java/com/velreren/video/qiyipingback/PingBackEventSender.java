/*
 * Maps player lifecycle events (prepare, build, auth, init, start, playing, stutter, stop, errors,
 * speed, page enter and exit) to PingBackHelper.send calls that pass an event name prefixed with
 * "player_" and then key/value pairs keyed by the parameter names in parameter order. Most
 * overloads share a handful of names such as "player_send", "player_start" and "player_stop", so a
 * receiver tells them apart only by the keys present. The six build methods instead return
 * PingBackHelper.buildUrl's String and send nothing themselves. Overload choice is made at compile
 * time from argument types and counts, so the type and position of each long, int or boolean
 * decides which key set a call produces.
 */
package com.velreren.video.qiyipingback;

import com.velreren.tvapi.tv2.model.Album;

/** Pingbacks of the player: auth, init, start, playing, stop, errors, speed. Each call queues one pingback named after it, with its arguments as fields. */
public class PingBackEventSender {
    /**
     * Twelve fields with one boxed boolean, "isFirstValued"; sendBuildPlayer below uses the key
     * "isFirstVideo" for the same slot.
     */
    public static void send(String loadingType, String albumID, String cType, String pageF, String pageF_sub, boolean isFirstValued, String seConf, String mseat, String videoStream, String v3, String v4, String tvid) {
        PingBackHelper.send("player_send", "loadingType", loadingType, "albumID", albumID, "cType", cType, "pageF", pageF, "pageF_sub", pageF_sub, "isFirstValued", isFirstValued, "seConf", seConf, "mseat", mseat, "videoStream", videoStream, "v3", v3, "v4", v4, "tvid", tvid);
    }

    /**
     * Starts with the same twelve fields as the send above (the boolean key renamed
     * "isFirstVideo") and appends seven strings ending in "isDtshd".
     */
    public static void sendBuildPlayer(String loadingType, String albumID, String cType, String pageF, String pageF_sub, boolean isFirstVideo, String seConf, String mseat, String videoStream, String v3, String v4, String tvid, String extendInfo, String vStampTime, String t, String spm4, String data3, String s3, String isDtshd) {
        PingBackHelper.send("player_buildPlayer", "loadingType", loadingType, "albumID", albumID, "cType", cType, "pageF", pageF, "pageF_sub", pageF_sub, "isFirstVideo", isFirstVideo, "seConf", seConf, "mseat", mseat, "videoStream", videoStream, "v3", v3, "v4", v4, "tvid", tvid, "extendInfo", extendInfo, "vStampTime", vStampTime, "t", t, "spm4", spm4, "data3", data3, "s3", s3, "isDtshd", isDtshd);
    }

    /**
     * With three arguments and an Album first, this is chosen over send(String, String, String); a
     * bare null first argument matches both, so the compiler rejects it unless it is cast.
     */
    public static void send(Album albumInfo, String pageF, String pageF_sub) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "pageF", pageF, "pageF_sub", pageF_sub);
    }

    /**
     * Adds "header" to the three fields of the previous overload.
     */
    public static void send(Album albumInfo, String pageF, String pageF_sub, String header) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "pageF", pageF, "pageF_sub", pageF_sub, "header", header);
    }

    /**
     * Six fields ending in a boxed boolean "isEncryption".
     */
    public static void send(Album albumInfo, String loadingType, String albumWhere, String vStampTime, String resolutionAccess, boolean isEncryption) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "albumWhere", albumWhere, "vStampTime", vStampTime, "resolutionAccess", resolutionAccess, "isEncryption", isEncryption);
    }

    /**
     * Eight fields; sendAuthPlayer repeats them in the same order and appends eight more.
     */
    public static void send(String eventID, String loadingType, String albumID, String bitStream, String authRequested, String vRequestedStreamCode, String vAllowedStreamCode, boolean frontBack) {
        PingBackHelper.send("player_send", "eventID", eventID, "loadingType", loadingType, "albumID", albumID, "bitStream", bitStream, "authRequested", authRequested, "vRequestedStreamCode", vRequestedStreamCode, "vAllowedStreamCode", vAllowedStreamCode, "frontBack", frontBack);
    }

    /**
     * Sixteen fields; frontBack is the only non-String value.
     */
    public static void sendAuthPlayer(String eventID, String loadingType, String albumID, String bitStream, String authRequested, String vRequestedStreamCode, String vAllowedStreamCode, boolean frontBack, String vip, String isDownLoad, String dwdecodetype, String s3, String data3, String tvid, String mcnt, String re) {
        PingBackHelper.send("player_authPlayer", "eventID", eventID, "loadingType", loadingType, "albumID", albumID, "bitStream", bitStream, "authRequested", authRequested, "vRequestedStreamCode", vRequestedStreamCode, "vAllowedStreamCode", vAllowedStreamCode, "frontBack", frontBack, "vip", vip, "isDownLoad", isDownLoad, "dwdecodetype", dwdecodetype, "s3", s3, "data3", data3, "tvid", tvid, "mcnt", mcnt, "re", re);
    }

    /**
     * The long's position picks the overload: send(album, "x", 5L) lands here with loadingType
     * then loadTime, while send(album, 5L, "x") goes to the tvid overload.
     */
    public static void send(Album albumInfo, String loadingType, long loadTime) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "loadTime", loadTime);
    }

    /**
     * With four arguments, send(album, "x", 5L, "y") resolves here, send(album, 5L, "x", "y") to
     * the seId overload and send(album, "x", "y", 5L) to the bitStream overload.
     */
    public static void send(Album albumInfo, String loadingType, long loadTime, String prevue) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "loadTime", loadTime, "prevue", prevue);
    }

    /**
     * Adds seId and vid after loadTime.
     */
    public static void send(Album albumInfo, String loadingType, long loadTime, String seId, String vid) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "loadTime", loadTime, "seId", seId, "vid", vid);
    }

    /**
     * The seven-argument end of the chain, adding tvid and a boxed boolean frontBack.
     */
    public static void send(Album albumInfo, String loadingType, long loadTime, String seId, String vid, String tvid, boolean frontBack) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "loadTime", loadTime, "seId", seId, "vid", vid, "tvid", tvid, "frontBack", frontBack);
    }

    /**
     * Nine fields; v1 is the only long and is sent as Long.
     */
    public static void send(String loadingType, String albumID, String cType, String pageF, long v1, String seId, String vid, String tvid, boolean frontBack) {
        PingBackHelper.send("player_send", "loadingType", loadingType, "albumID", albumID, "cType", cType, "pageF", pageF, "v1", v1, "seId", seId, "vid", vid, "tvid", tvid, "frontBack", frontBack);
    }

    /**
     * The nine fields above plus "vip".
     */
    public static void send(String loadingType, String albumID, String cType, String pageF, long v1, String seId, String vid, String tvid, boolean frontBack, String vip) {
        PingBackHelper.send("player_send", "loadingType", loadingType, "albumID", albumID, "cType", cType, "pageF", pageF, "v1", v1, "seId", seId, "vid", vid, "tvid", tvid, "frontBack", frontBack, "vip", vip);
    }

    /**
     * Fifteen fields: the ten above plus s3, diskFreeSize, videoLocation, internalSDcard and spm2.
     */
    public static void send(String loadingType, String albumID, String cType, String pageF, long v1, String seId, String vid, String tvid, boolean frontBack, String vip, String s3, String diskFreeSize, String videoLocation, String internalSDcard, String spm2) {
        PingBackHelper.send("player_send", "loadingType", loadingType, "albumID", albumID, "cType", cType, "pageF", pageF, "v1", v1, "seId", seId, "vid", vid, "tvid", tvid, "frontBack", frontBack, "vip", vip, "s3", s3, "diskFreeSize", diskFreeSize, "videoLocation", videoLocation, "internalSDcard", internalSDcard, "spm2", spm2);
    }

    /**
     * Twenty-three fields; unlike the fifteen-field send it includes pageF_sub and ends with t,
     * bLayerType, bittype, isWebp, isHls265, isDtshd and t2.
     */
    public static void sendInitPlayer(String loadingType, String albumID, String cType, String pageF, String pageF_sub, long v1, String seId, String vid, String tvid, boolean frontBack, String vip, String s3, String diskFreeSize, String videoLocation, String internalSDcard, String spm2, String t, String bLayerType, String bittype, String isWebp, String isHls265, String isDtshd, String t2) {
        PingBackHelper.send("player_initPlayer", "loadingType", loadingType, "albumID", albumID, "cType", cType, "pageF", pageF, "pageF_sub", pageF_sub, "v1", v1, "seId", seId, "vid", vid, "tvid", tvid, "frontBack", frontBack, "vip", vip, "s3", s3, "diskFreeSize", diskFreeSize, "videoLocation", videoLocation, "internalSDcard", internalSDcard, "spm2", spm2, "t", t, "bLayerType", bLayerType, "bittype", bittype, "isWebp", isWebp, "isHls265", isHls265, "isDtshd", isDtshd, "t2", t2);
    }

    /**
     * Identical to the previous sendInitPlayer plus a trailing "qc264MultiBitstream" pair.
     */
    public static void sendInitPlayer(String loadingType, String albumID, String cType, String pageF, String pageF_sub, long v1, String seId, String vid, String tvid, boolean frontBack, String vip, String s3, String diskFreeSize, String videoLocation, String internalSDcard, String spm2, String t, String bLayerType, String bittype, String isWebp, String isHls265, String isDtshd, String t2, String qc264MultiBitstream) {
        PingBackHelper.send("player_initPlayer", "loadingType", loadingType, "albumID", albumID, "cType", cType, "pageF", pageF, "pageF_sub", pageF_sub, "v1", v1, "seId", seId, "vid", vid, "tvid", tvid, "frontBack", frontBack, "vip", vip, "s3", s3, "diskFreeSize", diskFreeSize, "videoLocation", videoLocation, "internalSDcard", internalSDcard, "spm2", spm2, "t", t, "bLayerType", bLayerType, "bittype", bittype, "isWebp", isWebp, "isHls265", isHls265, "isDtshd", isDtshd, "t2", t2, "qc264MultiBitstream", qc264MultiBitstream);
    }

    /**
     * The long comes second here, so send(album, 5L, "t") resolves to this overload rather than
     * send(Album, String, long).
     */
    public static void send(Album albumInfo, long loadTime, String tvid) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadTime", loadTime, "tvid", tvid);
    }

    /**
     * Adds seId after tvid.
     */
    public static void send(Album albumInfo, long loadTime, String tvid, String seId) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadTime", loadTime, "tvid", tvid, "seId", seId);
    }

    /**
     * The third argument's type decides: sendStart(album, "a", "b") lands here and sends eventID,
     * while sendStart(album, "a", 5L) lands on the tvId/clickTime overload.
     */
    public static void sendStart(Album albumInfo, String loadingType, String eventID) {
        PingBackHelper.send("player_start", "albumInfo", albumInfo, "loadingType", loadingType, "eventID", eventID);
    }

    /**
     * bitStream is a long here and is sent as Long, while other overloads send bitStream as a
     * String.
     */
    public static void send(Album albumInfo, String loadingType, String albumID, long bitStream) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "albumID", albumID, "bitStream", bitStream);
    }

    /**
     * The long sits fifth; send(album, "a", "b", "c", 5L) lands here and send(album, "a", "b", 5L,
     * "c") on the albumID/s2s overload below.
     */
    public static void send(Album albumInfo, String loadingType, String eventID, String s2s, long loadTime) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "eventID", eventID, "s2s", s2s, "loadTime", loadTime);
    }

    /**
     * Sends albumID, loadTime and s2s, in that order, after the Album and loadingType.
     */
    public static void send(Album albumInfo, String loadingType, String albumID, long loadTime, String s2s) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "albumID", albumID, "loadTime", loadTime, "s2s", s2s);
    }

    /**
     * Six fields with the long loadTime in the fourth slot.
     */
    public static void send(Album albumInfo, String loadingType, String s2sPrv, long loadTime, String prevue, String vid) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "s2sPrv", s2sPrv, "loadTime", loadTime, "prevue", prevue, "vid", vid);
    }

    /**
     * Nine parameters, with loadTime as Long and frontBack as Boolean.
     */
    public static void send(Album albumInfo, String loadingType, String albumId, String s2s, long loadTime, String preStartTime, String cid, String vid, boolean frontBack) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "albumId", albumId, "s2s", s2s, "loadTime", loadTime, "preStartTime", preStartTime, "cid", cid, "vid", vid, "frontBack", frontBack);
    }

    /**
     * Ten fields; the boolean goes under the short key "fb".
     */
    public static void send(Album albumInfo, String loadingType, String albumID, String s2s, long loadTime, String preStart, String cid, String tvid, boolean fb, String vip) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "albumID", albumID, "s2s", s2s, "loadTime", loadTime, "preStart", preStart, "cid", cid, "tvid", tvid, "fb", fb, "vip", vip);
    }

    /**
     * startTimeForLoad is a long and startTimeForPlay a String here; the send overload below has
     * the reverse types under the same keys.
     */
    public static void sendStart(Album albumInfo, String loadingType, String albumID, long startTimeForLoad, String startTimeForPlay, String s2sPlay) {
        PingBackHelper.send("player_start", "albumInfo", albumInfo, "loadingType", loadingType, "albumID", albumID, "startTimeForLoad", startTimeForLoad, "startTimeForPlay", startTimeForPlay, "s2sPlay", s2sPlay);
    }

    /**
     * startTimeForLoad is a String and startTimeForPlay a long, the reverse of the sendStart
     * above.
     */
    public static void send(Album albumInfo, String loadingType, String startTimeForLoad, long startTimeForPlay, String s2sPlay, String cid, String tvid) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "startTimeForLoad", startTimeForLoad, "startTimeForPlay", startTimeForPlay, "s2sPlay", s2sPlay, "cid", cid, "tvid", tvid);
    }

    /**
     * The previous overload plus "vip" and "data3".
     */
    public static void send(Album albumInfo, String loadingType, String startTimeForLoad, long startTimeForPlay, String s2sPlay, String cid, String tvid, String vip, String data3) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "startTimeForLoad", startTimeForLoad, "startTimeForPlay", startTimeForPlay, "s2sPlay", s2sPlay, "cid", cid, "tvid", tvid, "vip", vip, "data3", data3);
    }

    /**
     * Twelve fields; startTimeForLoad is the long, and frontBack closes the list.
     */
    public static void send(Album albumInfo, String loadingType, String albumID, String cid, long startTimeForLoad, String startTimeForPlay, String s2sPlay, String str1, String str2, String str3, String vip, boolean frontBack) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "albumID", albumID, "cid", cid, "startTimeForLoad", startTimeForLoad, "startTimeForPlay", startTimeForPlay, "s2sPlay", s2sPlay, "str1", str1, "str2", str2, "str3", str3, "vip", vip, "frontBack", frontBack);
    }

    /**
     * Eight fields, with startTimeForPlay the only long; the keys "screen_res" and "DTS" are kept
     * as written.
     */
    public static void send(Album albumInfo, String loadingType, String cid, long startTimeForPlay, String str1, String screen_res, String DTS, String str2) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "cid", cid, "startTimeForPlay", startTimeForPlay, "str1", str1, "screen_res", screen_res, "DTS", DTS, "str2", str2);
    }

    /**
     * Eleven fields, ending in a boxed boolean "pre_charger_flag".
     */
    public static void send(Album albumInfo, String loadingType, String resultcnt, String albumID, long startTimeForPlay, String cid, String tvid, String str1, String str2, String req_otaids, boolean pre_charger_flag) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "resultcnt", resultcnt, "albumID", albumID, "startTimeForPlay", startTimeForPlay, "cid", cid, "tvid", tvid, "str1", str1, "str2", str2, "req_otaids", req_otaids, "pre_charger_flag", pre_charger_flag);
    }

    /**
     * Thirteen-field start with loadTime as Long and frontBack as Boolean; the next three
     * overloads extend or vary this list.
     */
    public static void sendStart(String s2s, String eventID, String seId, String albumID, String bitStream, long loadTime, String vid, String tvid, String mcnt, String str1, String vip, String s3, boolean frontBack) {
        PingBackHelper.send("player_start", "s2s", s2s, "eventID", eventID, "seId", seId, "albumID", albumID, "bitStream", bitStream, "loadTime", loadTime, "vid", vid, "tvid", tvid, "mcnt", mcnt, "str1", str1, "vip", vip, "s3", s3, "frontBack", frontBack);
    }

    /**
     * The thirteen fields above plus "intent".
     */
    public static void sendStart(String s2s, String eventID, String seId, String albumID, String bitStream, long loadTime, String vid, String tvid, String mcnt, String str1, String vip, String s3, boolean frontBack, String intent) {
        PingBackHelper.send("player_start", "s2s", s2s, "eventID", eventID, "seId", seId, "albumID", albumID, "bitStream", bitStream, "loadTime", loadTime, "vid", vid, "tvid", tvid, "mcnt", mcnt, "str1", str1, "vip", vip, "s3", s3, "frontBack", frontBack, "intent", intent);
    }

    /**
     * The thirteen fields above plus s2sPlay and re; it has no "intent".
     */
    public static void sendStart(String s2s, String eventID, String seId, String albumID, String bitStream, long loadTime, String vid, String tvid, String mcnt, String str1, String vip, String s3, boolean frontBack, String s2sPlay, String re) {
        PingBackHelper.send("player_start", "s2s", s2s, "eventID", eventID, "seId", seId, "albumID", albumID, "bitStream", bitStream, "loadTime", loadTime, "vid", vid, "tvid", tvid, "mcnt", mcnt, "str1", str1, "vip", vip, "s3", s3, "frontBack", frontBack, "s2sPlay", s2sPlay, "re", re);
    }

    /**
     * Sixteen parameters: the same first twelve, but the thirteenth boolean is keyed
     * "isAutoBitstreamFirstVideo" rather than "frontBack", followed by str2, s5 and a boxed
     * "isFastPlay".
     */
    public static void sendStart(String s2s, String eventID, String seId, String albumID, String bitStream, long loadTime, String vid, String tvid, String mcnt, String str1, String vip, String s3, boolean isAutoBitstreamFirstVideo, String str2, String s5, boolean isFastPlay) {
        PingBackHelper.send("player_start", "s2s", s2s, "eventID", eventID, "seId", seId, "albumID", albumID, "bitStream", bitStream, "loadTime", loadTime, "vid", vid, "tvid", tvid, "mcnt", mcnt, "str1", str1, "vip", vip, "s3", s3, "isAutoBitstreamFirstVideo", isAutoBitstreamFirstVideo, "str2", str2, "s5", s5, "isFastPlay", isFastPlay);
    }

    /**
     * Twenty-four fields. Both "pageF" and "pagef" are sent as separate keys, since they are
     * separate parameters.
     */
    public static void sendStart(String s2s, String pageF, String pageF_sub, String s2sPrv, String pagef, String albumID, long loadTime, String str1, String str2, String str3, String str4, String str5, String str6, boolean frontBack, String str7, String str8, boolean isFirstUploading, String str9, String str10, String r, String videoSize, String str11, String jumpurl, String strName) {
        PingBackHelper.send("player_start", "s2s", s2s, "pageF", pageF, "pageF_sub", pageF_sub, "s2sPrv", s2sPrv, "pagef", pagef, "albumID", albumID, "loadTime", loadTime, "str1", str1, "str2", str2, "str3", str3, "str4", str4, "str5", str5, "str6", str6, "frontBack", frontBack, "str7", str7, "str8", str8, "isFirstUploading", isFirstUploading, "str9", str9, "str10", str10, "r", r, "videoSize", videoSize, "str11", str11, "jumpurl", jumpurl, "strName", strName);
    }

    /**
     * loadTime is an int here and is boxed as Integer, while the send/start overloads above send
     * it as Long.
     */
    public static void sendPlaying(Album albumInfo, int loadTime, String loadingType) {
        PingBackHelper.send("player_playing", "albumInfo", albumInfo, "loadTime", loadTime, "loadingType", loadingType);
    }

    /**
     * Adds albumID to the three playing fields.
     */
    public static void sendPlaying(Album albumInfo, int loadTime, String loadingType, String albumID) {
        PingBackHelper.send("player_playing", "albumInfo", albumInfo, "loadTime", loadTime, "loadingType", loadingType, "albumID", albumID);
    }

    /**
     * Adds s2s after albumID.
     */
    public static void sendPlaying(Album albumInfo, int loadTime, String loadingType, String albumID, String s2s) {
        PingBackHelper.send("player_playing", "albumInfo", albumInfo, "loadTime", loadTime, "loadingType", loadingType, "albumID", albumID, "s2s", s2s);
    }

    /**
     * Seven fields carrying loadTime twice: as an int under "loadTime" and as a String under
     * "loadTimeStr".
     */
    public static void send(Album albumInfo, int loadTime, String loadingType, String albumID, String bitStream, String loadTimeStr, String tvid) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadTime", loadTime, "loadingType", loadingType, "albumID", albumID, "bitStream", bitStream, "loadTimeStr", loadTimeStr, "tvid", tvid);
    }

    /**
     * The seven fields above plus str1, str2, str3 and a boxed frontBack.
     */
    public static void send(Album albumInfo, int loadTime, String loadingType, String albumID, String bitStream, String loadTimeStr, String tvid, String str1, String str2, String str3, boolean frontBack) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadTime", loadTime, "loadingType", loadingType, "albumID", albumID, "bitStream", bitStream, "loadTimeStr", loadTimeStr, "tvid", tvid, "str1", str1, "str2", str2, "str3", str3, "frontBack", frontBack);
    }

    /**
     * Thirteen fields, with loadTime as an int and frontBack as the last value.
     */
    public static void send(String s2s, String eventID, String seId, int loadTime, String bitStream, String cnt, String loadingType, String albumID, String loadTimeStr, String tvid, String bufferlength, String vip, boolean frontBack) {
        PingBackHelper.send("player_send", "s2s", s2s, "eventID", eventID, "seId", seId, "loadTime", loadTime, "bitStream", bitStream, "cnt", cnt, "loadingType", loadingType, "albumID", albumID, "loadTimeStr", loadTimeStr, "tvid", tvid, "bufferlength", bufferlength, "vip", vip, "frontBack", frontBack);
    }

    /**
     * Fourteen fields; compared with the overload above it drops bitStream and cnt and adds
     * nosmoothTime, s2sPlay and intent.
     */
    public static void send(String s2s, String eventID, String seId, int loadTime, String nosmoothTime, String s2sPlay, String bufferlength, String loadingType, String albumID, String loadTimeStr, String tvid, String vip, boolean frontBack, String intent) {
        PingBackHelper.send("player_send", "s2s", s2s, "eventID", eventID, "seId", seId, "loadTime", loadTime, "nosmoothTime", nosmoothTime, "s2sPlay", s2sPlay, "bufferlength", bufferlength, "loadingType", loadingType, "albumID", albumID, "loadTimeStr", loadTimeStr, "tvid", tvid, "vip", vip, "frontBack", frontBack, "intent", intent);
    }

    /**
     * The fourteen fields above plus "re".
     */
    public static void send(String s2s, String eventID, String seId, int loadTime, String nosmoothTime, String s2sPlay, String bufferlength, String loadingType, String albumID, String loadTimeStr, String tvid, String vip, boolean frontBack, String intent, String re) {
        PingBackHelper.send("player_send", "s2s", s2s, "eventID", eventID, "seId", seId, "loadTime", loadTime, "nosmoothTime", nosmoothTime, "s2sPlay", s2sPlay, "bufferlength", bufferlength, "loadingType", loadingType, "albumID", albumID, "loadTimeStr", loadTimeStr, "tvid", tvid, "vip", vip, "frontBack", frontBack, "intent", intent, "re", re);
    }

    /**
     * Twenty-two fields; the thirteenth, a boolean, goes out under "cloudIn".
     */
    public static void sendPlaying(String s2s, String eventID, String ct, int duration, String autoBitstream, String userUdBitstream, String firstVideoLoadTime, String rbtime, String vipType, String pageT, String data3, String cid, boolean cloudIn, String dataType, String authType, String hlsStream, String operator, String areaCode, String cdnCode, String speedCode, String hasOtherBitstream, String hasWebpBitstream) {
        PingBackHelper.send("player_playing", "s2s", s2s, "eventID", eventID, "ct", ct, "duration", duration, "autoBitstream", autoBitstream, "userUdBitstream", userUdBitstream, "firstVideoLoadTime", firstVideoLoadTime, "rbtime", rbtime, "vipType", vipType, "pageT", pageT, "data3", data3, "cid", cid, "cloudIn", cloudIn, "dataType", dataType, "authType", authType, "hlsStream", hlsStream, "operator", operator, "areaCode", areaCode, "cdnCode", cdnCode, "speedCode", speedCode, "hasOtherBitstream", hasOtherBitstream, "hasWebpBitstream", hasWebpBitstream);
    }

    /**
     * Twenty-three fields; the same boolean slot is keyed "fbPlayer" here, and "pid" is appended.
     */
    public static void sendPlaying(String s2s, String eventID, String ct, int duration, String autoBitstream, String userUdBitstream, String firstVideoLoadTime, String rbtime, String vipType, String pageT, String data3, String cid, boolean fbPlayer, String dataType, String authType, String hlsStream, String operator, String areaCode, String cdnCode, String speedCode, String hasOtherBitstream, String hasWebpBitstream, String pid) {
        PingBackHelper.send("player_playing", "s2s", s2s, "eventID", eventID, "ct", ct, "duration", duration, "autoBitstream", autoBitstream, "userUdBitstream", userUdBitstream, "firstVideoLoadTime", firstVideoLoadTime, "rbtime", rbtime, "vipType", vipType, "pageT", pageT, "data3", data3, "cid", cid, "fbPlayer", fbPlayer, "dataType", dataType, "authType", authType, "hlsStream", hlsStream, "operator", operator, "areaCode", areaCode, "cdnCode", cdnCode, "speedCode", speedCode, "hasOtherBitstream", hasOtherBitstream, "hasWebpBitstream", hasWebpBitstream, "pid", pid);
    }

    /**
     * Returns the string from PingBackHelper.buildUrl and sends nothing; whether it is ever sent
     * is up to the caller. It shares "player_buildNoSmoothUrl" with the nine-argument String
     * overload.
     */
    public static String buildNoSmoothUrl(Album albumInfo, String loadingType) {
        return PingBackHelper.buildUrl("player_buildNoSmoothUrl", "albumInfo", albumInfo, "loadingType", loadingType);
    }

    /**
     * Returns buildUrl's result for album, loadingType and extension.
     */
    public static String buildNoSmoothUrlWithExtra(Album albumInfo, String loadingType, String extension) {
        return PingBackHelper.buildUrl("player_buildNoSmoothUrlWithExtra", "albumInfo", albumInfo, "loadingType", loadingType, "extension", extension);
    }

    /**
     * Like the previous build method plus "str2", under its own event name.
     */
    public static String buildNoSmoothUrlWithFlag(Album albumInfo, String loadingType, String extension, String str2) {
        return PingBackHelper.buildUrl("player_buildNoSmoothUrlWithFlag", "albumInfo", albumInfo, "loadingType", loadingType, "extension", extension, "str2", str2);
    }

    /**
     * Six fields including a boxed boolean "flag"; returns the built string.
     */
    public static String buildNoSmoothUrlForAlbum(Album albumInfo, String loadingType, String userIp, String sourceIP, String destRegion, boolean flag) {
        return PingBackHelper.buildUrl("player_buildNoSmoothUrlForAlbum", "albumInfo", albumInfo, "loadingType", loadingType, "userIp", userIp, "sourceIP", sourceIP, "destRegion", destRegion, "flag", flag);
    }

    /**
     * Eight fields ending in a boxed boolean "ab"; the nine-argument buildNoSmoothUrl adds "vip"
     * under a different event name.
     */
    public static String buildNoSmoothUrlFromStrings(String s2s, String eventID, String loadingType, String albumID, String bitstream, String tvid, String mcnt, boolean ab) {
        return PingBackHelper.buildUrl("player_buildNoSmoothUrlFromStrings", "s2s", s2s, "eventID", eventID, "loadingType", loadingType, "albumID", albumID, "bitstream", bitstream, "tvid", tvid, "mcnt", mcnt, "ab", ab);
    }

    /**
     * Shares its event name with buildNoSmoothUrl(Album, String) but carries a disjoint key set,
     * so the key set alone separates the two kinds of URL.
     */
    public static String buildNoSmoothUrl(String s2s, String eventID, String loadingType, String albumID, String bitstream, String tvid, String mcnt, boolean ab, String vip) {
        return PingBackHelper.buildUrl("player_buildNoSmoothUrl", "s2s", s2s, "eventID", eventID, "loadingType", loadingType, "albumID", albumID, "bitstream", bitstream, "tvid", tvid, "mcnt", mcnt, "ab", ab, "vip", vip);
    }

    /**
     * Two fields: the Album and a playVideo string.
     */
    public static void sendEndPlayer(Album albumInfo, String playVideo) {
        PingBackHelper.send("player_endPlayer", "albumInfo", albumInfo, "playVideo", playVideo);
    }

    /**
     * The Album plus endTime and beginTime as strings; "player_noSmooth" is also used by three
     * other overloads with different keys.
     */
    public static void sendNoSmooth(Album albumInfo, String endTime, String beginTime) {
        PingBackHelper.send("player_noSmooth", "albumInfo", albumInfo, "endTime", endTime, "beginTime", beginTime);
    }

    /**
     * The same first three fields as sendNoSmooth plus playVideo, under "player_start".
     */
    public static void sendStart(Album albumInfo, String endTime, String beginTime, String playVideo) {
        PingBackHelper.send("player_start", "albumInfo", albumInfo, "endTime", endTime, "beginTime", beginTime, "playVideo", playVideo);
    }

    /**
     * Adds "s" and a boxed "isFirst" to the previous overload.
     */
    public static void sendStart(Album albumInfo, String endTime, String beginTime, String playVideo, String s, boolean isFirst) {
        PingBackHelper.send("player_start", "albumInfo", albumInfo, "endTime", endTime, "beginTime", beginTime, "playVideo", playVideo, "s", s, "isFirst", isFirst);
    }

    /**
     * Eight fields ending in a boxed frontBack.
     */
    public static void sendStart(String s2s, String eventID, String seId, String albumID, String endTime, String beginTime, String playVideo, boolean frontBack) {
        PingBackHelper.send("player_start", "s2s", s2s, "eventID", eventID, "seId", seId, "albumID", albumID, "endTime", endTime, "beginTime", beginTime, "playVideo", playVideo, "frontBack", frontBack);
    }

    /**
     * The eight fields of the sendStart above plus "intent", under its own event name.
     */
    public static void sendEndPlayerWithFlag(String s2s, String eventID, String seId, String albumID, String endTime, String beginTime, String playVideo, boolean frontBack, String intent) {
        PingBackHelper.send("player_endPlayerWithFlag", "s2s", s2s, "eventID", eventID, "seId", seId, "albumID", albumID, "endTime", endTime, "beginTime", beginTime, "playVideo", playVideo, "frontBack", frontBack, "intent", intent);
    }

    /**
     * Fourteen fields: the nine of sendEndPlayerWithFlag plus s3, bittype, name, channelName and
     * downloadViewTime.
     */
    public static void send(String s2s, String eventID, String seId, String albumID, String endTime, String beginTime, String playVideo, boolean frontBack, String intent, String s3, String bittype, String name, String channelName, String downloadViewTime) {
        PingBackHelper.send("player_send", "s2s", s2s, "eventID", eventID, "seId", seId, "albumID", albumID, "endTime", endTime, "beginTime", beginTime, "playVideo", playVideo, "frontBack", frontBack, "intent", intent, "s3", s3, "bittype", bittype, "name", name, "channelName", channelName, "downloadViewTime", downloadViewTime);
    }

    /**
     * Twenty-one fields; the boolean is keyed "fb", and the rest, including the speed figures, are
     * strings.
     */
    public static void send(String s2s, String eventID, String seId, String albumID, String cid, String tvid, String beginTime, boolean fb, String vipType, String endTime, String firsttime, String startTime, String lasttime, String speedLimit, String speed, String averageSpeed, String jumpTime, String loopTime, String pt, String pl, String re) {
        PingBackHelper.send("player_send", "s2s", s2s, "eventID", eventID, "seId", seId, "albumID", albumID, "cid", cid, "tvid", tvid, "beginTime", beginTime, "fb", fb, "vipType", vipType, "endTime", endTime, "firsttime", firsttime, "startTime", startTime, "lasttime", lasttime, "speedLimit", speedLimit, "speed", speed, "averageSpeed", averageSpeed, "jumpTime", jumpTime, "loopTime", loopTime, "pt", pt, "pl", pl, "re", re);
    }

    /**
     * The twenty-one fields above plus "t".
     */
    public static void send(String s2s, String eventID, String seId, String albumID, String cid, String tvid, String beginTime, boolean fb, String vipType, String endTime, String firsttime, String startTime, String lasttime, String speedLimit, String speed, String averageSpeed, String jumpTime, String loopTime, String pt, String pl, String re, String t) {
        PingBackHelper.send("player_send", "s2s", s2s, "eventID", eventID, "seId", seId, "albumID", albumID, "cid", cid, "tvid", tvid, "beginTime", beginTime, "fb", fb, "vipType", vipType, "endTime", endTime, "firsttime", firsttime, "startTime", startTime, "lasttime", lasttime, "speedLimit", speedLimit, "speed", speed, "averageSpeed", averageSpeed, "jumpTime", jumpTime, "loopTime", loopTime, "pt", pt, "pl", pl, "re", re, "t", t);
    }

    /**
     * The loadTime int is boxed as Integer; the next three overloads keep these three fields
     * first.
     */
    public static void sendStop(Album albumInfo, int loadTime, String str) {
        PingBackHelper.send("player_stop", "albumInfo", albumInfo, "loadTime", loadTime, "str", str);
    }

    /**
     * Adds "param" after str.
     */
    public static void sendStop(Album albumInfo, int loadTime, String str, String param) {
        PingBackHelper.send("player_stop", "albumInfo", albumInfo, "loadTime", loadTime, "str", str, "param", param);
    }

    /**
     * Inserts "str1" between str and param.
     */
    public static void sendStop(Album albumInfo, int loadTime, String str, String str1, String param) {
        PingBackHelper.send("player_stop", "albumInfo", albumInfo, "loadTime", loadTime, "str", str, "str1", str1, "param", param);
    }

    /**
     * Adds str2 and a boxed "b2".
     */
    public static void sendStop(Album albumInfo, int loadTime, String str, String str1, String param, String str2, boolean b2) {
        PingBackHelper.send("player_stop", "albumInfo", albumInfo, "loadTime", loadTime, "str", str, "str1", str1, "param", param, "str2", str2, "b2", b2);
    }

    /**
     * Nine fields; loadTime is the int, and duration is a String.
     */
    public static void sendStop(String s2s, String eventID, String seId, int loadTime, String albumID, String type, String duration, String s2sPlay, boolean b2) {
        PingBackHelper.send("player_stop", "s2s", s2s, "eventID", eventID, "seId", seId, "loadTime", loadTime, "albumID", albumID, "type", type, "duration", duration, "s2sPlay", s2sPlay, "b2", b2);
    }

    /**
     * The nine fields above plus "vip".
     */
    public static void sendStop(String s2s, String eventID, String seId, int loadTime, String albumID, String type, String duration, String s2sPlay, boolean b2, String vip) {
        PingBackHelper.send("player_stop", "s2s", s2s, "eventID", eventID, "seId", seId, "loadTime", loadTime, "albumID", albumID, "type", type, "duration", duration, "s2sPlay", s2sPlay, "b2", b2, "vip", vip);
    }

    /**
     * Fifteen fields: the ten above plus s3, bittype, name, movieviptype and re.
     */
    public static void sendStop(String s2s, String eventID, String seId, int loadTime, String albumID, String type, String duration, String s2sPlay, boolean b2, String vip, String s3, String bittype, String name, String movieviptype, String re) {
        PingBackHelper.send("player_stop", "s2s", s2s, "eventID", eventID, "seId", seId, "loadTime", loadTime, "albumID", albumID, "type", type, "duration", duration, "s2sPlay", s2sPlay, "b2", b2, "vip", vip, "s3", s3, "bittype", bittype, "name", name, "movieviptype", movieviptype, "re", re);
    }

    /**
     * Twenty-two fields with loadTime as the only int and frontBack as the only boolean.
     */
    public static void sendStop(String s2s, String eventID, String seId, int loadTime, String playView, String tvId, String mcnt, String time, boolean frontBack, String intent, String buffered, String stopNum, String totalPlayTime, String re, String t, String mseat, String vip, String s3, String bittype, String name, String movieviptype, String rate) {
        PingBackHelper.send("player_stop", "s2s", s2s, "eventID", eventID, "seId", seId, "loadTime", loadTime, "playView", playView, "tvId", tvId, "mcnt", mcnt, "time", time, "frontBack", frontBack, "intent", intent, "buffered", buffered, "stopNum", stopNum, "totalPlayTime", totalPlayTime, "re", re, "t", t, "mseat", mseat, "vip", vip, "s3", s3, "bittype", bittype, "name", name, "movieviptype", movieviptype, "rate", rate);
    }

    /**
     * The twenty-two fields above plus "from".
     */
    public static void sendStop(String s2s, String eventID, String seId, int loadTime, String playView, String tvId, String mcnt, String time, boolean frontBack, String intent, String buffered, String stopNum, String totalPlayTime, String re, String t, String mseat, String vip, String s3, String bittype, String name, String movieviptype, String rate, String from) {
        PingBackHelper.send("player_stop", "s2s", s2s, "eventID", eventID, "seId", seId, "loadTime", loadTime, "playView", playView, "tvId", tvId, "mcnt", mcnt, "time", time, "frontBack", frontBack, "intent", intent, "buffered", buffered, "stopNum", stopNum, "totalPlayTime", totalPlayTime, "re", re, "t", t, "mseat", mseat, "vip", vip, "s3", s3, "bittype", bittype, "name", name, "movieviptype", movieviptype, "rate", rate, "from", from);
    }

    /**
     * Five error strings under "player_start"; the six-String send below adds albumID under
     * "player_send".
     */
    public static void sendStart(String pageT, String pageT_sub, String errss, String errond, String errorType) {
        PingBackHelper.send("player_start", "pageT", pageT, "pageT_sub", pageT_sub, "errss", errss, "errond", errond, "errorType", errorType);
    }

    /**
     * Of the six-argument overloads this one takes all Strings: a call with an int fourth argument
     * goes to the category/action send, an int fifth to the token send, and a boolean sixth to the
     * pageType/screenOF send.
     */
    public static void send(String pageT, String pageT_sub, String errss, String errond, String errorType, String albumID) {
        PingBackHelper.send("player_send", "pageT", pageT, "pageT_sub", pageT_sub, "errss", errss, "errond", errond, "errorType", errorType, "albumID", albumID);
    }

    /**
     * Seventeen fields, with b2 the only boolean; duration is a String.
     */
    public static void send(String s2s, String eventID, String seId, String loadingType, String bitStream, String error_type, String duration, boolean b2, String s2sPlay, String vip, String avgCacheSize, String loopCnt, String pre, String playSpeed, String errorNo, String errorCode, String reason) {
        PingBackHelper.send("player_send", "s2s", s2s, "eventID", eventID, "seId", seId, "loadingType", loadingType, "bitStream", bitStream, "error_type", error_type, "duration", duration, "b2", b2, "s2sPlay", s2sPlay, "vip", vip, "avgCacheSize", avgCacheSize, "loopCnt", loopCnt, "pre", pre, "playSpeed", playSpeed, "errorNo", errorNo, "errorCode", errorCode, "reason", reason);
    }

    /**
     * Nineteen fields; duration precedes b2 here, and the key order follows.
     */
    public static void send(String s2s, String eventID, String seId, String loadingType, String bitStream, String error_type, String duration, boolean b2, String s2sPlay, String vip, String errorNo, String buf, String errorCode, String reason, String duration2, String from, String si, String re, String mseat) {
        PingBackHelper.send("player_send", "s2s", s2s, "eventID", eventID, "seId", seId, "loadingType", loadingType, "bitStream", bitStream, "error_type", error_type, "duration", duration, "b2", b2, "s2sPlay", s2sPlay, "vip", vip, "errorNo", errorNo, "buf", buf, "errorCode", errorCode, "reason", reason, "duration2", duration2, "from", from, "si", si, "re", re, "mseat", mseat);
    }

    /**
     * Twenty fields; this overload puts b2 before duration and inserts loaded_video_amount fourth,
     * so its keys come out in that order.
     */
    public static void send(String s2s, String eventID, String seId, String loaded_video_amount, String loadingType, String bitStream, String error_type, boolean b2, String duration, String s2sPlay, String vip, String errorNo, String buf, String errorCode, String reason, String duration2, String intent, String from, String si, String re) {
        PingBackHelper.send("player_send", "s2s", s2s, "eventID", eventID, "seId", seId, "loaded_video_amount", loaded_video_amount, "loadingType", loadingType, "bitStream", bitStream, "error_type", error_type, "b2", b2, "duration", duration, "s2sPlay", s2sPlay, "vip", vip, "errorNo", errorNo, "buf", buf, "errorCode", errorCode, "reason", reason, "duration2", duration2, "intent", intent, "from", from, "si", si, "re", re);
    }

    /**
     * Six string fields; the error number is a String here.
     */
    public static void sendErrorEvent(String ar, String r, String eventID, String re, String errorNo, String mseat) {
        PingBackHelper.send("player_errorEvent", "ar", ar, "r", r, "eventID", eventID, "re", re, "errorNo", errorNo, "mseat", mseat);
    }

    /**
     * Four fields, the base of the two Album/loadingType/arg3/arg4 overloads below.
     */
    public static void sendSeek(Album albumInfo, String loadingType, String arg3, String arg4) {
        PingBackHelper.send("player_seek", "albumInfo", albumInfo, "loadingType", loadingType, "arg3", arg3, "arg4", arg4);
    }

    /**
     * The seek fields plus firstVideoLoadTime, under "player_start".
     */
    public static void sendStart(Album albumInfo, String loadingType, String arg3, String arg4, String firstVideoLoadTime) {
        PingBackHelper.send("player_start", "albumInfo", albumInfo, "loadingType", loadingType, "arg3", arg3, "arg4", arg4, "firstVideoLoadTime", firstVideoLoadTime);
    }

    /**
     * Seven fields ending in a boxed "isTime".
     */
    public static void send(Album albumInfo, String loadingType, String arg3, String arg4, String firstVideoLoadTime, String detail, boolean isTime) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "arg3", arg3, "arg4", arg4, "firstVideoLoadTime", firstVideoLoadTime, "detail", detail, "isTime", isTime);
    }

    /**
     * Nine fields; the chain below appends seekFlag and then further fields.
     */
    public static void send(String payer, String eventID, String seID, String vip, String arg5, String arg6, String type, String from, boolean frontBack) {
        PingBackHelper.send("player_send", "payer", payer, "eventID", eventID, "seID", seID, "vip", vip, "arg5", arg5, "arg6", arg6, "type", type, "from", from, "frontBack", frontBack);
    }

    /**
     * The nine fields above plus "seekFlag".
     */
    public static void send(String payer, String eventID, String seID, String vip, String arg5, String arg6, String type, String from, boolean frontBack, String seekFlag) {
        PingBackHelper.send("player_send", "payer", payer, "eventID", eventID, "seID", seID, "vip", vip, "arg5", arg5, "arg6", arg6, "type", type, "from", from, "frontBack", frontBack, "seekFlag", seekFlag);
    }

    /**
     * Seventeen fields; "vip2" comes before seekFlag, and buffered comes last.
     */
    public static void send(String payer, String eventID, String seID, String vip, String arg5, String arg6, String type, String from, boolean frontBack, String vip2, String seekFlag, String data3, String mcnt, String re, String cloudTime, String first, String buffered) {
        PingBackHelper.send("player_send", "payer", payer, "eventID", eventID, "seID", seID, "vip", vip, "arg5", arg5, "arg6", arg6, "type", type, "from", from, "frontBack", frontBack, "vip2", vip2, "seekFlag", seekFlag, "data3", data3, "mcnt", mcnt, "re", re, "cloudTime", cloudTime, "first", first, "buffered", buffered);
    }

    /**
     * The previous overload with "s2s" inserted just before "buffered", eighteen fields in all.
     */
    public static void send(String payer, String eventID, String seID, String vip, String arg5, String arg6, String type, String from, boolean frontBack, String vip2, String seekFlag, String data3, String mcnt, String re, String cloudTime, String first, String s2s, String buffered) {
        PingBackHelper.send("player_send", "payer", payer, "eventID", eventID, "seID", seID, "vip", vip, "arg5", arg5, "arg6", arg6, "type", type, "from", from, "frontBack", frontBack, "vip2", vip2, "seekFlag", seekFlag, "data3", data3, "mcnt", mcnt, "re", re, "cloudTime", cloudTime, "first", first, "s2s", s2s, "buffered", buffered);
    }

    /**
     * Six arguments ending in a boolean pick this overload among the six-parameter sends; screenOF
     * is boxed.
     */
    public static void send(String pageType, String same, String eventID, String content, String currentTagType, boolean screenOF) {
        PingBackHelper.send("player_send", "pageType", pageType, "same", same, "eventID", eventID, "content", content, "currentTagType", currentTagType, "screenOF", screenOF);
    }

    /**
     * Adds "BitStream", capitalised as the parameter is.
     */
    public static void send(String pageType, String same, String eventID, String content, String currentTagType, boolean screenOF, String BitStream) {
        PingBackHelper.send("player_send", "pageType", pageType, "same", same, "eventID", eventID, "content", content, "currentTagType", currentTagType, "screenOF", screenOF, "BitStream", BitStream);
    }

    /**
     * Fourteen fields with "ct" and "dur" in slots four and five; sendResume has the same types
     * but keys those slots "jumpway" and "object".
     */
    public static void send(String pageType, String same, String eventID, String ct, String dur, boolean fb, String eventType, String type, String userType, String fakeId, String rbtime, String s3, String re, String t) {
        PingBackHelper.send("player_send", "pageType", pageType, "same", same, "eventID", eventID, "ct", ct, "dur", dur, "fb", fb, "eventType", eventType, "type", type, "userType", userType, "fakeId", fakeId, "rbtime", rbtime, "s3", s3, "re", re, "t", t);
    }

    /**
     * Six fields ending in the boolean "fb".
     */
    public static void sendStart(String pageType, String same, String eventID, String jumpway, String object, boolean fb) {
        PingBackHelper.send("player_start", "pageType", pageType, "same", same, "eventID", eventID, "jumpway", jumpway, "object", object, "fb", fb);
    }

    /**
     * The six fields above plus "browser".
     */
    public static void sendStart(String pageType, String same, String eventID, String jumpway, String object, boolean fb, String browser) {
        PingBackHelper.send("player_start", "pageType", pageType, "same", same, "eventID", eventID, "jumpway", jumpway, "object", object, "fb", fb, "browser", browser);
    }

    /**
     * Same parameter types and count as the fourteen-field send above; the event name and the
     * fourth and fifth keys differ.
     */
    public static void sendResume(String pageType, String same, String eventID, String jumpway, String object, boolean fb, String eventType, String type, String userType, String fakeId, String rbtime, String s3, String re, String t) {
        PingBackHelper.send("player_resume", "pageType", pageType, "same", same, "eventID", eventID, "jumpway", jumpway, "object", object, "fb", fb, "eventType", eventType, "type", type, "userType", userType, "fakeId", fakeId, "rbtime", rbtime, "s3", s3, "re", re, "t", t);
    }

    /**
     * Twenty-two fields with two longs, startTimeForLoad and sectionNumber, and one boolean, b2.
     */
    public static void send(String s2s, String eventID, String seId, String vip, String albumID, String type, long startTimeForLoad, String jumpway, String user, String screen, String intent, boolean b2, String s2sPrv, String breakType, String sectTime, String sectBytes, String sectTyp, String net, String sectTimeApp, String dnsAnalyze, long sectionNumber, String cmd) {
        PingBackHelper.send("player_send", "s2s", s2s, "eventID", eventID, "seId", seId, "vip", vip, "albumID", albumID, "type", type, "startTimeForLoad", startTimeForLoad, "jumpway", jumpway, "user", user, "screen", screen, "intent", intent, "b2", b2, "s2sPrv", s2sPrv, "breakType", breakType, "sectTime", sectTime, "sectBytes", sectBytes, "sectTyp", sectTyp, "net", net, "sectTimeApp", sectTimeApp, "dnsAnalyze", dnsAnalyze, "sectionNumber", sectionNumber, "cmd", cmd);
    }

    /**
     * A long third argument lands here rather than on sendStart(Album, String, String); clickTime
     * is sent as Long.
     */
    public static void sendStart(Album albumInfo, String tvId, long clickTime) {
        PingBackHelper.send("player_start", "albumInfo", albumInfo, "tvId", tvId, "clickTime", clickTime);
    }

    /**
     * Adds "mod" after clickTime.
     */
    public static void sendStart(Album albumInfo, String tvId, long clickTime, String mod) {
        PingBackHelper.send("player_start", "albumInfo", albumInfo, "tvId", tvId, "clickTime", clickTime, "mod", mod);
    }

    /**
     * Six fields; the boolean goes under the one-letter key "b".
     */
    public static void send(Album albumInfo, String tvId, long clickTime, String mod, String userOperation, boolean b) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "tvId", tvId, "clickTime", clickTime, "mod", mod, "userOperation", userOperation, "b", b);
    }

    /**
     * The six fields above plus "blockType".
     */
    public static void send(Album albumInfo, String tvId, long clickTime, String mod, String userOperation, boolean b, String blockType) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "tvId", tvId, "clickTime", clickTime, "mod", mod, "userOperation", userOperation, "b", b, "blockType", blockType);
    }

    /**
     * The first parameter is an Album, and it is sent under the key "loadTime" as the parameter is
     * named; seId is a long.
     */
    public static void send(Album loadTime, String eventID, long seId, String albumID, String bitStream, boolean frontBack, String tvid, String mcnt, String jumpway, String user, String screen, String intent, String t) {
        PingBackHelper.send("player_send", "loadTime", loadTime, "eventID", eventID, "seId", seId, "albumID", albumID, "bitStream", bitStream, "frontBack", frontBack, "tvid", tvid, "mcnt", mcnt, "jumpway", jumpway, "user", user, "screen", screen, "intent", intent, "t", t);
    }

    /**
     * Fifteen fields; sendStart with the same fifteen parameters sends identical keys under
     * "player_start".
     */
    public static void send(String re, String ad_tv_id, String loopCnt, long startTimeForLoad, String bitstream, String tvid, boolean frontBack, String pause, String resume, String skip, String pageT, String cpl, String ct, String cloudTime, boolean secondaryFlag) {
        PingBackHelper.send("player_send", "re", re, "ad_tv_id", ad_tv_id, "loopCnt", loopCnt, "startTimeForLoad", startTimeForLoad, "bitstream", bitstream, "tvid", tvid, "frontBack", frontBack, "pause", pause, "resume", resume, "skip", skip, "pageT", pageT, "cpl", cpl, "ct", ct, "cloudTime", cloudTime, "secondaryFlag", secondaryFlag);
    }

    /**
     * Twenty-two fields: the fifteen above plus jumpway through t.
     */
    public static void send(String re, String ad_tv_id, String loopCnt, long startTimeForLoad, String bitstream, String tvid, boolean frontBack, String pause, String resume, String skip, String pageT, String cpl, String ct, String cloudTime, boolean secondaryFlag, String jumpway, String dnsTime, String brt, String ra, String from, String si, String t) {
        PingBackHelper.send("player_send", "re", re, "ad_tv_id", ad_tv_id, "loopCnt", loopCnt, "startTimeForLoad", startTimeForLoad, "bitstream", bitstream, "tvid", tvid, "frontBack", frontBack, "pause", pause, "resume", resume, "skip", skip, "pageT", pageT, "cpl", cpl, "ct", ct, "cloudTime", cloudTime, "secondaryFlag", secondaryFlag, "jumpway", jumpway, "dnsTime", dnsTime, "brt", brt, "ra", ra, "from", from, "si", si, "t", t);
    }

    /**
     * Album, tvId and a long duration2.
     */
    public static void sendNoSmooth(Album albumInfo, String tvId, long duration2) {
        PingBackHelper.send("player_noSmooth", "albumInfo", albumInfo, "tvId", tvId, "duration2", duration2);
    }

    /**
     * Adds "re" to the three noSmooth fields.
     */
    public static void sendNoSmooth(Album albumInfo, String tvId, long duration2, String re) {
        PingBackHelper.send("player_noSmooth", "albumInfo", albumInfo, "tvId", tvId, "duration2", duration2, "re", re);
    }

    /**
     * Six fields under "player_start"; the boolean key is "b".
     */
    public static void sendStart(Album albumInfo, String tvId, long duration2, String re, String userOperation, boolean b) {
        PingBackHelper.send("player_start", "albumInfo", albumInfo, "tvId", tvId, "duration2", duration2, "re", re, "userOperation", userOperation, "b", b);
    }

    /**
     * The six fields above plus "blockType".
     */
    public static void sendStart(Album albumInfo, String tvId, long duration2, String re, String userOperation, boolean b, String blockType) {
        PingBackHelper.send("player_start", "albumInfo", albumInfo, "tvId", tvId, "duration2", duration2, "re", re, "userOperation", userOperation, "b", b, "blockType", blockType);
    }

    /**
     * Like the thirteen-field send above, the Album parameter goes under the key "loadTime" and
     * seId is a long.
     */
    public static void sendStart(Album loadTime, String eventID, long seId, String albumID, String srclnk, boolean frontBack, String tvId, String tactic_id, String bitstream, String def, String resume, String intent, String t) {
        PingBackHelper.send("player_start", "loadTime", loadTime, "eventID", eventID, "seId", seId, "albumID", albumID, "srclnk", srclnk, "frontBack", frontBack, "tvId", tvId, "tactic_id", tactic_id, "bitstream", bitstream, "def", def, "resume", resume, "intent", intent, "t", t);
    }

    /**
     * Same parameter list and keys as the fifteen-field send; only the event name differs.
     */
    public static void sendStart(String re, String ad_tv_id, String loopCnt, long startTimeForLoad, String bitstream, String tvid, boolean frontBack, String pause, String resume, String skip, String pageT, String cpl, String ct, String cloudTime, boolean secondaryFlag) {
        PingBackHelper.send("player_start", "re", re, "ad_tv_id", ad_tv_id, "loopCnt", loopCnt, "startTimeForLoad", startTimeForLoad, "bitstream", bitstream, "tvid", tvid, "frontBack", frontBack, "pause", pause, "resume", resume, "skip", skip, "pageT", pageT, "cpl", cpl, "ct", ct, "cloudTime", cloudTime, "secondaryFlag", secondaryFlag);
    }

    /**
     * Same twenty-two fields as the matching send, under "player_start".
     */
    public static void sendStart(String re, String ad_tv_id, String loopCnt, long startTimeForLoad, String bitstream, String tvid, boolean frontBack, String pause, String resume, String skip, String pageT, String cpl, String ct, String cloudTime, boolean secondaryFlag, String jumpway, String dnsTime, String brt, String ra, String from, String si, String t) {
        PingBackHelper.send("player_start", "re", re, "ad_tv_id", ad_tv_id, "loopCnt", loopCnt, "startTimeForLoad", startTimeForLoad, "bitstream", bitstream, "tvid", tvid, "frontBack", frontBack, "pause", pause, "resume", resume, "skip", skip, "pageT", pageT, "cpl", cpl, "ct", ct, "cloudTime", cloudTime, "secondaryFlag", secondaryFlag, "jumpway", jumpway, "dnsTime", dnsTime, "brt", brt, "ra", ra, "from", from, "si", si, "t", t);
    }

    /**
     * Two string fields.
     */
    public static void send(String ad_tv_id, String tvid) {
        PingBackHelper.send("player_send", "ad_tv_id", ad_tv_id, "tvid", tvid);
    }

    /**
     * Three Strings; with a bare null first argument this and send(Album, String, String) both
     * match, so such a call needs a cast.
     */
    public static void send(String Arg, String interFace, String Error) {
        PingBackHelper.send("player_send", "Arg", Arg, "interFace", interFace, "Error", Error);
    }

    /**
     * Sends the Album next to one string under "Ar".
     */
    public static void sendOfflineClick(Album albumInfo, String Ar) {
        PingBackHelper.send("player_offlineClick", "albumInfo", albumInfo, "Ar", Ar);
    }

    /**
     * The Album goes under the key "path", and the int is sent under "artist".
     */
    public static void send(Album path, String fileSystemInt, int artist, String albumArtist) {
        PingBackHelper.send("player_send", "path", path, "fileSystemInt", fileSystemInt, "artist", artist, "albumArtist", albumArtist);
    }

    /**
     * Six arguments with an int in fifth place pick this overload; that int is sent under "or".
     */
    public static void send(String token, String long_token, String bitStream, String albumId, int or, String mcnt) {
        PingBackHelper.send("player_send", "token", token, "long_token", long_token, "bitStream", bitStream, "albumId", albumId, "or", or, "mcnt", mcnt);
    }

    /**
     * A String and a boxed int under "Pi" and "interFace".
     */
    public static void send(String Pi, int interFace) {
        PingBackHelper.send("player_send", "Pi", Pi, "interFace", interFace);
    }

    /**
     * A single boxed int under "interFace".
     */
    public static void send(int interFace) {
        PingBackHelper.send("player_send", "interFace", interFace);
    }

    /**
     * Two overloads share "player_iR" with unrelated keys: this one sends tvid and T, and the
     * three-argument one sends numOfFiles, subIndex and sampleRate.
     */
    public static void sendIR(String tvid, String T) {
        PingBackHelper.send("player_iR", "tvid", tvid, "T", T);
    }

    /**
     * Eight string fields from imgUrl to volume.
     */
    public static void send(String imgUrl, String dataSize, String timeOut, String Ar, String stream, String fps, String color, String volume) {
        PingBackHelper.send("player_send", "imgUrl", imgUrl, "dataSize", dataSize, "timeOut", timeOut, "Ar", Ar, "stream", stream, "fps", fps, "color", color, "volume", volume);
    }

    /**
     * One string field; the overload below adds a long sampleRate.
     */
    public static void sendBL(String numOfFiles) {
        PingBackHelper.send("player_bL", "numOfFiles", numOfFiles);
    }

    /**
     * numOfFiles as a String and sampleRate as a Long.
     */
    public static void sendBL(String numOfFiles, long sampleRate) {
        PingBackHelper.send("player_bL", "numOfFiles", numOfFiles, "sampleRate", sampleRate);
    }

    /**
     * Three fields with sampleRate as a Long.
     */
    public static void sendIR(String numOfFiles, String subIndex, long sampleRate) {
        PingBackHelper.send("player_iR", "numOfFiles", numOfFiles, "subIndex", subIndex, "sampleRate", sampleRate);
    }

    /**
     * Six string fields, all forwarded unchanged.
     */
    public static void sendDailyInfoShow(String numOfFiles, String subIndex, String read_interface_code_suffix, String URL, String dates, String date) {
        PingBackHelper.send("player_dailyInfoShow", "numOfFiles", numOfFiles, "subIndex", subIndex, "read_interface_code_suffix", read_interface_code_suffix, "URL", URL, "dates", dates, "date", date);
    }

    /**
     * Nine fields with an int timeOut in the seventh slot.
     */
    public static void send(String channelId, String subIndex, String ap, String argQuery, String argInUrl, String argInEpg, int timeOut, String blockType, String color) {
        PingBackHelper.send("player_send", "channelId", channelId, "subIndex", subIndex, "ap", ap, "argQuery", argQuery, "argInUrl", argInUrl, "argInEpg", argInEpg, "timeOut", timeOut, "blockType", blockType, "color", color);
    }

    /**
     * A string and a long bit_rate.
     */
    public static void sendNetDocResult(String str1, long bit_rate) {
        PingBackHelper.send("player_netDocResult", "str1", str1, "bit_rate", bit_rate);
    }

    /**
     * Four fields; timeSection is the only long.
     */
    public static void sendUgcMirror(String argStr, long timeSection, String bitstreamType, String str2) {
        PingBackHelper.send("player_ugcMirror", "argStr", argStr, "timeSection", timeSection, "bitstreamType", bitstreamType, "str2", str2);
    }

    /**
     * Four string fields.
     */
    public static void sendPayCode(String str1, String block, String paycode, String vipTypeName) {
        PingBackHelper.send("player_payCode", "str1", str1, "block", block, "paycode", paycode, "vipTypeName", vipTypeName);
    }

    /**
     * Twelve fields; t is a long here, while other overloads send t as a String.
     */
    public static void send(String ar, String pre_project, String pro_box, long t, String isFullEpg, String version, String rate, String channelNum, String machine, String pro_tv, String lan, String area) {
        PingBackHelper.send("player_send", "ar", ar, "pre_project", pre_project, "pro_box", pro_box, "t", t, "isFullEpg", isFullEpg, "version", version, "rate", rate, "channelNum", channelNum, "machine", machine, "pro_tv", pro_tv, "lan", lan, "area", area);
    }

    /**
     * Four fields with loadTime as a Long.
     */
    public static void sendInitPage(String pagef, String pageF_sub, long loadTime, String tvid) {
        PingBackHelper.send("player_initPage", "pagef", pagef, "pageF_sub", pageF_sub, "loadTime", loadTime, "tvid", tvid);
    }

    /**
     * Eight fields: ra is a long and re_playerEventId an int, each boxed.
     */
    public static void sendExitPage(String pagef, String pageF_sub, long ra, String ad_tv_id, String re, String tvid, String eventID, int re_playerEventId) {
        PingBackHelper.send("player_exitPage", "pagef", pagef, "pageF_sub", pageF_sub, "ra", ra, "ad_tv_id", ad_tv_id, "re", re, "tvid", tvid, "eventID", eventID, "re_playerEventId", re_playerEventId);
    }

    /**
     * Four fields with loadTime as a Long.
     */
    public static void sendLoadPage(String pagef, String other, long loadTime, String datatype) {
        PingBackHelper.send("player_loadPage", "pagef", pagef, "other", other, "loadTime", loadTime, "datatype", datatype);
    }

    /**
     * Ten fields: rTime is a long and rIsAutoDef a boolean.
     */
    public static void sendSpeedPingBack(String url, String rEventId, long rTime, String rCnt, String bl, String bt, boolean rIsAutoDef, String rUstime, String rSectionCnt, String rAreaId) {
        PingBackHelper.send("player_speedPingBack", "url", url, "rEventId", rEventId, "rTime", rTime, "rCnt", rCnt, "bl", bl, "bt", bt, "rIsAutoDef", rIsAutoDef, "rUstime", rUstime, "rSectionCnt", rSectionCnt, "rAreaId", rAreaId);
    }

    /**
     * A boxed boolean "hasPic" and two strings.
     */
    public static void sendUploadFeedBackPingBack(boolean hasPic, String from, String fromsub) {
        PingBackHelper.send("player_uploadFeedBackPingBack", "hasPic", hasPic, "from", from, "fromsub", fromsub);
    }

    /**
     * Fourteen fields ending in "seleComprSize"; the twenty-one-field overload below replaces that
     * key with "seleUntil" and appends seven more.
     */
    public static void sendPrepare(String loadingType, String albumID, String cType, String pageF, String pageF_sub, String albumWhere, String tvId, boolean isFirstValued, String bt, String icon, String intro, String abAndLogic, String mType, String seleComprSize) {
        PingBackHelper.send("player_prepare", "loadingType", loadingType, "albumID", albumID, "cType", cType, "pageF", pageF, "pageF_sub", pageF_sub, "albumWhere", albumWhere, "tvId", tvId, "isFirstValued", isFirstValued, "bt", bt, "icon", icon, "intro", intro, "abAndLogic", abAndLogic, "mType", mType, "seleComprSize", seleComprSize);
    }

    /**
     * Twenty-one fields; isFirstValued is the only non-String value.
     */
    public static void sendPrepare(String loadingType, String albumID, String cType, String pageF, String pageF_sub, String albumWhere, String tvId, boolean isFirstValued, String bt, String icon, String intro, String abAndLogic, String mType, String seleUntil, String bu, String isDl, String mcnt, String s3, String f, String dat, String p) {
        PingBackHelper.send("player_prepare", "loadingType", loadingType, "albumID", albumID, "cType", cType, "pageF", pageF, "pageF_sub", pageF_sub, "albumWhere", albumWhere, "tvId", tvId, "isFirstValued", isFirstValued, "bt", bt, "icon", icon, "intro", intro, "abAndLogic", abAndLogic, "mType", mType, "seleUntil", seleUntil, "bu", bu, "isDl", isDl, "mcnt", mcnt, "s3", s3, "f", f, "dat", dat, "p", p);
    }

    /**
     * Six arguments with an int in fourth place pick this overload; flag is boxed as Integer.
     */
    public static void send(String category, String action, String label, int flag, String value, String extra) {
        PingBackHelper.send("player_send", "category", category, "action", action, "label", label, "flag", flag, "value", value, "extra", extra);
    }

    /**
     * The Album goes under "currentVideo" here, and five Strings follow, so a long fifth argument
     * would instead pick send(Album, String, String, String, long).
     */
    public static void send(Album currentVideo, String loadingType, String userIp, String dispip, String eventID) {
        PingBackHelper.send("player_send", "currentVideo", currentVideo, "loadingType", loadingType, "userIp", userIp, "dispip", dispip, "eventID", eventID);
    }

    /**
     * Six fields: the Album under "albumInfo", then five strings ending in albumId and tvId.
     */
    public static void send(Album albumInfo, String loadingType, String userIp, String dispip, String albumId, String tvId) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "userIp", userIp, "dispip", dispip, "albumId", albumId, "tvId", tvId);
    }

    /**
     * Eight fields; s2s sits between albumId and tvId, and frontBack is boxed last.
     */
    public static void send(Album albumInfo, String loadingType, String userIp, String dispip, String albumId, String s2s, String tvId, boolean frontBack) {
        PingBackHelper.send("player_send", "albumInfo", albumInfo, "loadingType", loadingType, "userIp", userIp, "dispip", dispip, "albumId", albumId, "s2s", s2s, "tvId", tvId, "frontBack", frontBack);
    }

    /**
     * Ten fields; loadTime is a String here.
     */
    public static void send(String loadingType, String albumId, String s2s, String tvId, String userIp, String dispip, String loadTime, String eventID, String dateEvent, boolean frontBack) {
        PingBackHelper.send("player_send", "loadingType", loadingType, "albumId", albumId, "s2s", s2s, "tvId", tvId, "userIp", userIp, "dispip", dispip, "loadTime", loadTime, "eventID", eventID, "dateEvent", dateEvent, "frontBack", frontBack);
    }

    /**
     * The ten fields above plus "vip".
     */
    public static void send(String loadingType, String albumId, String s2s, String tvId, String userIp, String dispip, String loadTime, String eventID, String dateEvent, boolean frontBack, String vip) {
        PingBackHelper.send("player_send", "loadingType", loadingType, "albumId", albumId, "s2s", s2s, "tvId", tvId, "userIp", userIp, "dispip", dispip, "loadTime", loadTime, "eventID", eventID, "dateEvent", dateEvent, "frontBack", frontBack, "vip", vip);
    }

    /**
     * Sixteen fields: the eleven above plus s2sPlay, height, width, buffered and loadPercent.
     */
    public static void send(String loadingType, String albumId, String s2s, String tvId, String userIp, String dispip, String loadTime, String eventID, String dateEvent, boolean frontBack, String vip, String s2sPlay, String height, String width, String buffered, String loadPercent) {
        PingBackHelper.send("player_send", "loadingType", loadingType, "albumId", albumId, "s2s", s2s, "tvId", tvId, "userIp", userIp, "dispip", dispip, "loadTime", loadTime, "eventID", eventID, "dateEvent", dateEvent, "frontBack", frontBack, "vip", vip, "s2sPlay", s2sPlay, "height", height, "width", width, "buffered", buffered, "loadPercent", loadPercent);
    }

    /**
     * Twenty-three fields; eventID and vipType now come before loadTime, so the key order differs
     * from the sixteen-field overload.
     */
    public static void send(String loadingType, String albumId, String s2s, String tvId, String userIp, String dispip, String eventID, String vipType, String loadTime, boolean frontBack, String vip, String intent, String height, String width, String buffered, String loadPercent, String fake, String re, String bufferStartTime, String bufferEndTime, String t, String pre, String rate) {
        PingBackHelper.send("player_send", "loadingType", loadingType, "albumId", albumId, "s2s", s2s, "tvId", tvId, "userIp", userIp, "dispip", dispip, "eventID", eventID, "vipType", vipType, "loadTime", loadTime, "frontBack", frontBack, "vip", vip, "intent", intent, "height", height, "width", width, "buffered", buffered, "loadPercent", loadPercent, "fake", fake, "re", re, "bufferStartTime", bufferStartTime, "bufferEndTime", bufferEndTime, "t", t, "pre", pre, "rate", rate);
    }

    /**
     * The twenty-three fields above plus a trailing "mseat".
     */
    public static void send(String loadingType, String albumId, String s2s, String tvId, String userIp, String dispip, String eventID, String vipType, String loadTime, boolean frontBack, String vip, String intent, String height, String width, String buffered, String loadPercent, String fake, String re, String bufferStartTime, String bufferEndTime, String t, String pre, String rate, String mseat) {
        PingBackHelper.send("player_send", "loadingType", loadingType, "albumId", albumId, "s2s", s2s, "tvId", tvId, "userIp", userIp, "dispip", dispip, "eventID", eventID, "vipType", vipType, "loadTime", loadTime, "frontBack", frontBack, "vip", vip, "intent", intent, "height", height, "width", width, "buffered", buffered, "loadPercent", loadPercent, "fake", fake, "re", re, "bufferStartTime", bufferStartTime, "bufferEndTime", bufferEndTime, "t", t, "pre", pre, "rate", rate, "mseat", mseat);
    }

    /**
     * The fourth "player_noSmooth" form, sending loadingType, userIp and dispip with the Album.
     */
    public static void sendNoSmooth(Album albumInfo, String loadingType, String userIp, String dispip) {
        PingBackHelper.send("player_noSmooth", "albumInfo", albumInfo, "loadingType", loadingType, "userIp", userIp, "dispip", dispip);
    }
}
