/*
 * Turns each module-level UI action into one PingBackHelper.send call: a fixed event name prefixed
 * with "module_", followed by alternating key/value arguments whose keys repeat the parameter
 * names in parameter order. The class keeps no state, so the methods need no setup and can be
 * called in any order. Nothing here checks, trims or converts a value before passing it on, and
 * null arguments are forwarded as they are.
 */
package com.velreren.video.qiyipingback;

/** Pingbacks of clicks in page modules (tags, paging, search, recommendations). Each call queues one pingback named after it, with its arguments as fields. */
public class ModulePingBack {
    /**
     * Both ints are autoboxed into the Object varargs, so after the event name the trailing
     * argument list holds six entries: three keys and three values.
     */
    public static void sendRecommendOperationInfo(String sourceType, int sourceCategory, int operation) {
        PingBackHelper.send("module_recommendOperationInfo", "sourceType", sourceType, "sourceCategory", sourceCategory, "operation", operation);
    }

    /**
     * Both values are strings passed through unchanged; an empty focusTitle is sent as an empty
     * value, not dropped.
     */
    public static void sendWatchingFocusOperationInfo(String focusType, String focusTitle) {
        PingBackHelper.send("module_watchingFocusOperationInfo", "focusType", focusType, "focusTitle", focusTitle);
    }

    public static void sendSearchRecommand(String pageType, String argId) {
        PingBackHelper.send("module_searchRecommand", "pageType", pageType, "argId", argId);
    }

    /**
     * Sends only the event name with no key/value pairs, so the name alone identifies the action;
     * sendSearchMovie below works the same way.
     */
    public static void sendSearchActor() {
        PingBackHelper.send("module_searchActor");
    }

    public static void sendSearchMovie() {
        PingBackHelper.send("module_searchMovie");
    }

    /**
     * The int duration2 is boxed as an Integer; page and player pingbacks elsewhere send a long
     * duration2 under the same key.
     */
    public static void sendMulChoiceTagOperationInfo(int tag, String id, int duration2) {
        PingBackHelper.send("module_mulChoiceTagOperationInfo", "tag", tag, "id", id, "duration2", duration2);
    }

    public static void sendHorTagOperationInfo(String eventType, int tagID) {
        PingBackHelper.send("module_horTagOperationInfo", "eventType", eventType, "tagID", tagID);
    }

    public static void sendTagOperationInfo(String eventType, String eventTitle) {
        PingBackHelper.send("module_tagOperationInfo", "eventType", eventType, "eventTitle", eventTitle);
    }

    public static void sendFavoriteTagOperationInfo(int tagID) {
        PingBackHelper.send("module_favoriteTagOperationInfo", "tagID", tagID);
    }

    public static void sendHotTagOperation(int tagID) {
        PingBackHelper.send("module_hotTagOperation", "tagID", tagID);
    }

    public static void sendSearchTagOperationInfo(int tagID) {
        PingBackHelper.send("module_searchTagOperationInfo", "tagID", tagID);
    }

    public static void sendNew7DaysTagOperationInfo(int tagID) {
        PingBackHelper.send("module_new7DaysTagOperationInfo", "tagID", tagID);
    }

    /**
     * Shares its event name with the two-argument overload below; the receiver can tell them apart
     * only because this one carries a single "index" pair and the other sends "value" first.
     */
    public static void sendEpisodeSingleOpertaionInfo(int index) {
        PingBackHelper.send("module_episodeSingleOpertaionInfo", "index", index);
    }

    public static void sendEpisodeSingleOpertaionInfo(int value, int index) {
        PingBackHelper.send("module_episodeSingleOpertaionInfo", "value", value, "index", index);
    }

    /**
     * Each page-turning method uses its own event name and they all carry "direction"; this one
     * alone adds both pageType and argId.
     */
    public static void sendPageTurningOperationInfo(int direction, String pageType, String argId) {
        PingBackHelper.send("module_pageTurningOperationInfo", "direction", direction, "pageType", pageType, "argId", argId);
    }

    public static void sendPageTurningOperationOfSuggest(int direction, String pageType) {
        PingBackHelper.send("module_pageTurningOperationOfSuggest", "direction", direction, "pageType", pageType);
    }

    public static void sendPageTurningOperationOfSearch(int direction, String item) {
        PingBackHelper.send("module_pageTurningOperationOfSearch", "direction", direction, "item", item);
    }

    public static void sendPageTurningOperationOf7Days(int direction, String liveType) {
        PingBackHelper.send("module_pageTurningOperationOf7Days", "direction", direction, "liveType", liveType);
    }

    public static void sendFeedBackInfo(int itemCount) {
        PingBackHelper.send("module_feedBackInfo", "itemCount", itemCount);
    }

    /**
     * Sends one boxed int under "targetVersion"; no version comparison happens here.
     */
    public static void sendUpdateClickBack(int targetVersion) {
        PingBackHelper.send("module_updateClickBack", "targetVersion", targetVersion);
    }
}
