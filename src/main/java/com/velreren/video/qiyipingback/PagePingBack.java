/*
 * Maps page-level events (album shows and clicks, search requests and selections, recommendation
 * rows, page shows, stream changes) to PingBackHelper.send calls, each passing an event name
 * prefixed with "page_" and then key/value pairs whose keys repeat the parameter names in the same
 * order. Many overloads share one event name: seventeen use "page_send" and six use "page_batch",
 * so a receiver can separate them only by the set of keys. The argument types pick the overload at
 * compile time, so changing a parameter's type or order can move a caller to a different key set
 * or break its build. No state is kept and no value is checked or converted.
 */
package com.velreren.video.qiyipingback;

import com.velreren.tvapi.tv2.model.Album;
import java.util.List;

/** Pingbacks of page views, clicks, searches and data requests. Each call queues one pingback named after it, with its arguments as fields. */
public class PagePingBack {
    /**
     * The Album is passed whole as one value; how it becomes text is left to PingBackHelper. The
     * tag and index fields are what set this apart from sendAlbumClick and sendAlbumClickWithTag.
     */
    public static void sendAlbumClickFull(Album album, String title, String source, String tag, int index) {
        PingBackHelper.send("page_albumClickFull", "album", album, "title", title, "source", source, "tag", tag, "index", index);
    }

    /**
     * Carries no fields, only the event name, which is spelled as it stands.
     */
    public static void suggetsClickFirst() {
        PingBackHelper.send("page_suggetsClickFirst");
    }

    /**
     * One of the seventeen "page_send" overloads; this is the only five-parameter one, so any
     * five-argument send call lands here and rseat goes out as a boxed int.
     */
    public static void send(String page, String block, int rseat, String query, String content) {
        PingBackHelper.send("page_send", "page", page, "block", block, "rseat", rseat, "query", query, "content", content);
    }

    /**
     * Nine pairs follow the name; exposePos is boxed as Integer and duration2 as Long, the rest go
     * out as strings.
     */
    public static void suggestSearchInfo(String page, String arg2, String block, int rseat, String query, String content, int exposePos, long duration2, String intent) {
        PingBackHelper.send("page_suggestSearchInfo", "page", page, "arg2", arg2, "block", block, "rseat", rseat, "query", query, "content", content, "exposePos", exposePos, "duration2", duration2, "intent", intent);
    }

    /**
     * Sends under the same name as the seven-parameter overload below; this one carries a "block"
     * pair between duration2 and rseat, and the other omits that key. The list of albums is passed
     * as a single value.
     */
    public static void sendRequestSuggestSearch(String content, List<Album> data, String query, long duration2, String block, int rseat, int exposePos, String intent) {
        PingBackHelper.send("page_requestSuggestSearch", "content", content, "data", data, "query", query, "duration2", duration2, "block", block, "rseat", rseat, "exposePos", exposePos, "intent", intent);
    }

    /**
     * Same layout as the suggest-search request above, under the hot-search event name; the
     * seven-parameter version below drops "block".
     */
    public static void sendRequestHotSearch(String content, List<Album> data, String query, long duration2, String block, int rseat, int exposePos, String intent) {
        PingBackHelper.send("page_requestHotSearch", "content", content, "data", data, "query", query, "duration2", duration2, "block", block, "rseat", rseat, "exposePos", exposePos, "intent", intent);
    }

    /**
     * With seven arguments the compiler picks this overload over the eight-argument one, so the
     * pingback has no "block" key at all instead of an empty one.
     */
    public static void sendRequestSuggestSearch(String content, List<Album> data, String query, long duration2, int rseat, int exposePos, String intent) {
        PingBackHelper.send("page_requestSuggestSearch", "content", content, "data", data, "query", query, "duration2", duration2, "rseat", rseat, "exposePos", exposePos, "intent", intent);
    }

    /**
     * The hot-search counterpart of the block-less overload above: seven pairs, with rseat and
     * exposePos boxed as Integer and duration2 as Long.
     */
    public static void sendRequestHotSearch(String content, List<Album> data, String query, long duration2, int rseat, int exposePos, String intent) {
        PingBackHelper.send("page_requestHotSearch", "content", content, "data", data, "query", query, "duration2", duration2, "rseat", rseat, "exposePos", exposePos, "intent", intent);
    }

    /**
     * Carries both rseat and mseat as ints and duration2 as a long, unlike the selection methods
     * below, where rseat and mseat are strings.
     */
    public static void sendSearchRequest(String page, List<Album> data, String query, String block, long duration2, int rseat, int mseat, String intent) {
        PingBackHelper.send("page_searchRequest", "page", page, "data", data, "query", query, "block", block, "duration2", duration2, "rseat", rseat, "mseat", mseat, "intent", intent);
    }

    /**
     * Two overloads share "page_searchResultSelected": this one sends eventId and resultNum, while
     * the four-argument one sends resultCnt, mseat and rseat.
     */
    public static void sendSearchResultSelected(Album albumInfo, String eventId, String resultNum) {
        PingBackHelper.send("page_searchResultSelected", "albumInfo", albumInfo, "eventId", eventId, "resultNum", resultNum);
    }

    public static void sendSearchResultSelected(Album albumInfo, String resultCnt, String mseat, String rseat) {
        PingBackHelper.send("page_searchResultSelected", "albumInfo", albumInfo, "resultCnt", resultCnt, "mseat", mseat, "rseat", rseat);
    }

    /**
     * The suggest-selection overloads differ only in their optional tail: none here, an int
     * orderInList, a String previous, or both.
     */
    public static void sendSearchResultSelectedSuggest(Album albumInfo, String resultCnt, String rseat) {
        PingBackHelper.send("page_searchResultSelectedSuggest", "albumInfo", albumInfo, "resultCnt", resultCnt, "rseat", rseat);
    }

    /**
     * The fourth argument's type picks the overload: sendSearchResultSelectedSuggest(album, "10",
     * "2", 3) resolves here and sends orderInList=3, while passing "3" resolves to the String
     * overload and sends previous="3".
     */
    public static void sendSearchResultSelectedSuggest(Album albumInfo, String resultCnt, String rseat, int orderInList) {
        PingBackHelper.send("page_searchResultSelectedSuggest", "albumInfo", albumInfo, "resultCnt", resultCnt, "rseat", rseat, "orderInList", orderInList);
    }

    /**
     * Hot-list counterpart of the three-field suggest selection, under its own event name with no
     * position field.
     */
    public static void sendSearchResultSelectedHot(Album albumInfo, String resultCnt, String rseat) {
        PingBackHelper.send("page_searchResultSelectedHot", "albumInfo", albumInfo, "resultCnt", resultCnt, "rseat", rseat);
    }

    /**
     * Adds the int position as "orderInList"; the same int-versus-String choice as in the suggest
     * overloads decides between this one and the "previous" variant.
     */
    public static void sendSearchResultSelectedHot(Album albumInfo, String resultCnt, String rseat, int orderInList) {
        PingBackHelper.send("page_searchResultSelectedHot", "albumInfo", albumInfo, "resultCnt", resultCnt, "rseat", rseat, "orderInList", orderInList);
    }

    /**
     * The String fourth argument is sent under "previous", not under "orderInList".
     */
    public static void sendSearchResultSelectedSuggest(Album albumInfo, String resultCnt, String rseat, String previous) {
        PingBackHelper.send("page_searchResultSelectedSuggest", "albumInfo", albumInfo, "resultCnt", resultCnt, "rseat", rseat, "previous", previous);
    }

    /**
     * Sends "previous" but no position; use the five-argument overload to send both.
     */
    public static void sendSearchResultSelectedHot(Album albumInfo, String resultCnt, String rseat, String previous) {
        PingBackHelper.send("page_searchResultSelectedHot", "albumInfo", albumInfo, "resultCnt", resultCnt, "rseat", rseat, "previous", previous);
    }

    /**
     * Carries all five fields, with "previous" placed before "orderInList" in the argument order.
     */
    public static void sendSearchResultSelectedSuggest(Album albumInfo, String resultCnt, String rseat, String previous, int orderInList) {
        PingBackHelper.send("page_searchResultSelectedSuggest", "albumInfo", albumInfo, "resultCnt", resultCnt, "rseat", rseat, "previous", previous, "orderInList", orderInList);
    }

    /**
     * The five-field hot selection; its layout matches the suggest version exactly, and only the
     * event name differs.
     */
    public static void sendSearchResultSelectedHot(Album albumInfo, String resultCnt, String rseat, String previous, int orderInList) {
        PingBackHelper.send("page_searchResultSelectedHot", "albumInfo", albumInfo, "resultCnt", resultCnt, "rseat", rseat, "previous", previous, "orderInList", orderInList);
    }

    /**
     * History selection has only this five-field form, so a caller must always supply both
     * previous and orderInList.
     */
    public static void sendSearchResultSelectedHistory(Album albumInfo, String resultCnt, String rseat, String previous, int orderInList) {
        PingBackHelper.send("page_searchResultSelectedHistory", "albumInfo", albumInfo, "resultCnt", resultCnt, "rseat", rseat, "previous", previous, "orderInList", orderInList);
    }

    /**
     * The third parameter's type picks between this overload and the List one below; a bare null
     * third argument matches both equally, so the compiler rejects it unless it is cast.
     */
    public static void send(int order, Album announcer, Album selectedItem) {
        PingBackHelper.send("page_send", "order", order, "announcer", announcer, "selectedItem", selectedItem);
    }

    /**
     * Sends a single selected Album; the List overload below sends the whole recommendation list
     * under "recommendList" instead.
     */
    public static void sendClickGuessYourLike(String blurryPreference, int order, Album announcer, Album selectedItem) {
        PingBackHelper.send("page_clickGuessYourLike", "blurryPreference", blurryPreference, "order", order, "announcer", announcer, "selectedItem", selectedItem);
    }

    /**
     * The list goes out under "recList", a key different from the "recommendList" used by the
     * guess-you-like methods.
     */
    public static void send(int order, Album announcer, List<Album> recList) {
        PingBackHelper.send("page_send", "order", order, "announcer", announcer, "recList", recList);
    }

    /**
     * The whole recommendation list is sent as one value under "recommendList".
     */
    public static void sendClickGuessYourLike(String blurryPreference, int order, Album announcer, List<Album> recommendList) {
        PingBackHelper.send("page_clickGuessYourLike", "blurryPreference", blurryPreference, "order", order, "announcer", announcer, "recommendList", recommendList);
    }

    /**
     * One of six "page_batch" overloads; this one and the next are told apart by whether
     * "selectedItem" or "recommendList" is present.
     */
    public static void sendBatch(int order, Album announcer, Album selectedItem) {
        PingBackHelper.send("page_batch", "order", order, "announcer", announcer, "selectedItem", selectedItem);
    }

    /**
     * Carries the full list where the previous overload carries one Album.
     */
    public static void sendBatch(int order, Album announcer, List<Album> recommendList) {
        PingBackHelper.send("page_batch", "order", order, "announcer", announcer, "recommendList", recommendList);
    }

    /**
     * Sends the original item next to a single recommended Album; the overload below sends a list
     * instead.
     */
    public static void sendContinueGuessYourLike(String blurryPreference, int orderInList, Album originalItem, Album recommendItem) {
        PingBackHelper.send("page_continueGuessYourLike", "blurryPreference", blurryPreference, "orderInList", orderInList, "originalItem", originalItem, "recommendItem", recommendItem);
    }

    /**
     * As above, but the third field is the full list under "recommendList".
     */
    public static void sendContinueGuessYourLike(String blurryPreference, int orderInList, Album originalItem, List<Album> recommendList) {
        PingBackHelper.send("page_continueGuessYourLike", "blurryPreference", blurryPreference, "orderInList", orderInList, "originalItem", originalItem, "recommendList", recommendList);
    }

    /**
     * The key "albumList1" holds a single Album here, not a list.
     */
    public static void send(Album reference, Album albumList1) {
        PingBackHelper.send("page_send", "reference", reference, "albumList1", albumList1);
    }

    /**
     * The single-item show event; the reference album is sent alongside one recommended Album.
     */
    public static void sendShowGuessYourLike(String blurryPreference, Album referenceItem, Album recommendItem) {
        PingBackHelper.send("page_showGuessYourLike", "blurryPreference", blurryPreference, "referenceItem", referenceItem, "recommendItem", recommendItem);
    }

    /**
     * Two-argument "page_send"; the List overload differs from the Album one above only by its
     * second key and value type.
     */
    public static void send(Album reference, List<Album> recommendList) {
        PingBackHelper.send("page_send", "reference", reference, "recommendList", recommendList);
    }

    /**
     * Sends the whole recommendation list in one value instead of a single recommended item.
     */
    public static void sendShowGuessYourLike(String blurryPreference, Album referenceItem, List<Album> recommendList) {
        PingBackHelper.send("page_showGuessYourLike", "blurryPreference", blurryPreference, "referenceItem", referenceItem, "recommendList", recommendList);
    }

    /**
     * Four-String "page_send". A call with an int or long as the fourth argument instead resolves
     * to the uuid overload send(String, String, String, long) and emits uuid/str2/str3/time keys.
     */
    public static void send(String ap, String cTypeLevel2, String cTypeLevel3, String cType) {
        PingBackHelper.send("page_send", "ap", ap, "cTypeLevel2", cTypeLevel2, "cTypeLevel3", cTypeLevel3, "cType", cType);
    }

    /**
     * Carries the same four fields as the four-String send plus "bitstreamType", under its own
     * event name.
     */
    public static void sendInitMovie(String ap, String cTypeLevel2, String cTypeLevel3, String cType, String bitstreamType) {
        PingBackHelper.send("page_initMovie", "ap", ap, "cTypeLevel2", cTypeLevel2, "cTypeLevel3", cTypeLevel3, "cType", cType, "bitstreamType", bitstreamType);
    }

    /**
     * Its int fifth argument separates it from the seven-String overload: send(a, b, c, d, 3, e,
     * f) lands here and sends index=3, while passing "3" lands on the "mcnt"/"string" overload.
     */
    public static void send(String ap, String block, String rseat, String arg, int index, String atcTitle, String tvId) {
        PingBackHelper.send("page_send", "ap", ap, "block", block, "rseat", rseat, "arg", arg, "index", index, "atcTitle", atcTitle, "tvId", tvId);
    }

    /**
     * Extends the seven-field send above with four more string fields in the same order; index is
     * the only boxed value.
     */
    public static void sendDisplayMovie(String ap, String block, String rseat, String arg, int index, String atcTitle, String tvId, String cTypeLevel2, String cTypelevel3, String bitstreamType, String firstBlock) {
        PingBackHelper.send("page_displayMovie", "ap", ap, "block", block, "rseat", rseat, "arg", arg, "index", index, "atcTitle", atcTitle, "tvId", tvId, "cTypeLevel2", cTypeLevel2, "cTypelevel3", cTypelevel3, "bitstreamType", bitstreamType, "firstBlock", firstBlock);
    }

    /**
     * Eight parameters with two ints in the middle, which separates it from the eight-String "alg"
     * overload; buttonStyle is the last key.
     */
    public static void send(String ap, String block, String rseat, int exposePos, int orderInList, String atcId, String content, String buttonStyle) {
        PingBackHelper.send("page_send", "ap", ap, "block", block, "rseat", rseat, "exposePos", exposePos, "orderInList", orderInList, "atcId", atcId, "content", content, "buttonStyle", buttonStyle);
    }

    /**
     * Shares its first seven fields with the eight-parameter send above but ends with cTypeLevel2,
     * cTypeLevel3, bitstreamType and a boxed boolean cornerMark.
     */
    public static void sendClickMovie(String ap, String block, String rseat, int exposePos, int orderInList, String atcId, String content, String cTypeLevel2, String cTypeLevel3, String bitstreamType, boolean cornerMark) {
        PingBackHelper.send("page_clickMovie", "ap", ap, "block", block, "rseat", rseat, "exposePos", exposePos, "orderInList", orderInList, "atcId", atcId, "content", content, "cTypeLevel2", cTypeLevel2, "cTypeLevel3", cTypeLevel3, "bitstreamType", bitstreamType, "cornerMark", cornerMark);
    }

    /**
     * Three string fields; nothing ties mseat here to the numbers carried by other events.
     */
    public static void sendMultistage(String mseat, String targetTitle, String ext) {
        PingBackHelper.send("page_multistage", "mseat", mseat, "targetTitle", targetTitle, "ext", ext);
    }

    /**
     * All four values are strings, including rorder and resultCnt, so no numeric formatting
     * happens here.
     */
    public static void sendMultistageResultClick(String mseat, String rseat, String rorder, String resultCnt) {
        PingBackHelper.send("page_multistageResultClick", "mseat", mseat, "rseat", rseat, "rorder", rorder, "resultCnt", resultCnt);
    }

    /**
     * Sends orderInList as a String, unlike the search-selection methods, where it is an int.
     */
    public static void sendMultistageResultClickByPos(String mseat, String orderInList, String rseat, String rorder, String resultCnt, String extra) {
        PingBackHelper.send("page_multistageResultClickByPos", "mseat", mseat, "orderInList", orderInList, "rseat", rseat, "rorder", rorder, "resultCnt", resultCnt, "extra", extra);
    }

    /**
     * The album is sent whole under the key "item".
     */
    public static void sendMultistageQuest(Album item, String oda, String mseat) {
        PingBackHelper.send("page_multistageQuest", "item", item, "oda", oda, "mseat", mseat);
    }

    /**
     * One of the five-String "page_batch" forms; the six-argument overload below adds "alg" last.
     */
    public static void sendBatch(String ad, String arg, String category, String countryRegion, String argType) {
        PingBackHelper.send("page_batch", "ad", ad, "arg", arg, "category", category, "countryRegion", countryRegion, "argType", argType);
    }

    /**
     * Identical to the five-field batch plus a trailing "alg" pair.
     */
    public static void sendBatch(String ad, String arg, String category, String countryRegion, String argType, String alg) {
        PingBackHelper.send("page_batch", "ad", ad, "arg", arg, "category", category, "countryRegion", countryRegion, "argType", argType, "alg", alg);
    }

    /**
     * Seven-String "page_send"; one key is literally "string".
     */
    public static void send(String ap, String block, String mcnt, String rseat, String string, String blurryPreference, String rcnt) {
        PingBackHelper.send("page_send", "ap", ap, "block", block, "mcnt", mcnt, "rseat", rseat, "string", string, "blurryPreference", blurryPreference, "rcnt", rcnt);
    }

    /**
     * The base of three overloads that add cTypeLevel2 and then cTypeLevel3; with eight Strings it
     * is picked over the eight-parameter form that has two ints.
     */
    public static void send(String ap, String block, String rseat, String id, String extra, String alg, String algSrc, String srcId) {
        PingBackHelper.send("page_send", "ap", ap, "block", block, "rseat", rseat, "id", id, "extra", extra, "alg", alg, "algSrc", algSrc, "srcId", srcId);
    }

    /**
     * Nine fields: the eight of the previous overload plus cTypeLevel2.
     */
    public static void send(String ap, String block, String rseat, String id, String extra, String alg, String algSrc, String srcId, String cTypeLevel2) {
        PingBackHelper.send("page_send", "ap", ap, "block", block, "rseat", rseat, "id", id, "extra", extra, "alg", alg, "algSrc", algSrc, "srcId", srcId, "cTypeLevel2", cTypeLevel2);
    }

    /**
     * Ten Strings; a ten-argument call whose last argument is a long goes instead to the timestamp
     * overload below.
     */
    public static void send(String ap, String block, String rseat, String id, String extra, String alg, String algSrc, String srcId, String cTypeLevel2, String cTypeLevel3) {
        PingBackHelper.send("page_send", "ap", ap, "block", block, "rseat", rseat, "id", id, "extra", extra, "alg", alg, "algSrc", algSrc, "srcId", srcId, "cTypeLevel2", cTypeLevel2, "cTypeLevel3", cTypeLevel3);
    }

    /**
     * Ten string fields named str1 to str10 plus an int duration2, twenty-two varargs entries in
     * all after the name.
     */
    public static void sendPageClick(String str1, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, int duration2) {
        PingBackHelper.send("page_pageClick", "str1", str1, "str2", str2, "str3", str3, "str4", str4, "str5", str5, "str6", str6, "str7", str7, "str8", str8, "str9", str9, "str10", str10, "duration2", duration2);
    }

    /**
     * Four string fields; html and httpRequest are forwarded as opaque strings.
     */
    public static void sendShow(String ap, String pageT, String html, String httpRequest) {
        PingBackHelper.send("page_show", "ap", ap, "pageT", pageT, "html", html, "httpRequest", httpRequest);
    }

    /**
     * Eight-String "page_batch"; one key is spelled "rcntt" and is separate from "currentRcnt".
     */
    public static void sendBatch(String ap, String block, String rseat, String mseat, String cnt, String blurryPreference, String rcntt, String currentRcnt) {
        PingBackHelper.send("page_batch", "ap", ap, "block", block, "rseat", rseat, "mseat", mseat, "cnt", cnt, "blurryPreference", blurryPreference, "rcntt", rcntt, "currentRcnt", currentRcnt);
    }

    /**
     * The only "page_send" with a long last parameter, which separates it from the ten-String form
     * above; timestamp is boxed as Long.
     */
    public static void send(String pageT, String id, String blockType, String extraInfo, String rcnt, String qidType, String algSrc, String currentRcnt, String baseCurrentPage, long timestamp) {
        PingBackHelper.send("page_send", "pageT", pageT, "id", id, "blockType", blockType, "extraInfo", extraInfo, "rcnt", rcnt, "qidType", qidType, "algSrc", algSrc, "currentRcnt", currentRcnt, "baseCurrentPage", baseCurrentPage, "timestamp", timestamp);
    }

    /**
     * Two overloads share "page_pageShow": this one sends extraInfo and stops at baseCurrentPage,
     * while the eleven-parameter one sends rseat in that slot and adds currentRcnt.
     */
    public static void sendPageShow(String ap, String pageT, String id, String blockType, String extraInfo, String rcnt, String qidType, String algSrc, long duration2, String baseCurrentPage) {
        PingBackHelper.send("page_pageShow", "ap", ap, "pageT", pageT, "id", id, "blockType", blockType, "extraInfo", extraInfo, "rcnt", rcnt, "qidType", qidType, "algSrc", algSrc, "duration2", duration2, "baseCurrentPage", baseCurrentPage);
    }

    /**
     * Eleven fields, with duration2 the only non-String value.
     */
    public static void sendPageShow(String ap, String pageT, String id, String blockType, String rseat, String rcnt, String qidType, String algSrc, long duration2, String baseCurrentPage, String currentRcnt) {
        PingBackHelper.send("page_pageShow", "ap", ap, "pageT", pageT, "id", id, "blockType", blockType, "rseat", rseat, "rcnt", rcnt, "qidType", qidType, "algSrc", algSrc, "duration2", duration2, "baseCurrentPage", baseCurrentPage, "currentRcnt", currentRcnt);
    }

    /**
     * Three-String "page_batch": pageT, id and rt.
     */
    public static void sendBatch(String pageT, String id, String rt) {
        PingBackHelper.send("page_batch", "pageT", pageT, "id", id, "rt", rt);
    }

    /**
     * Four-field "page_changeStream"; the fifteen-parameter overload below uses the same event
     * name with a disjoint key set apart from baseCurrentPage.
     */
    public static void sendChangeStream(String id, String extra, String baseCurrentPage, String currentRcnt) {
        PingBackHelper.send("page_changeStream", "id", id, "extra", extra, "baseCurrentPage", baseCurrentPage, "currentRcnt", currentRcnt);
    }

    /**
     * The key is spelled "sytle", as is the parameter; frontback is boxed as Boolean.
     */
    public static void send(String channelID, String albumID, String bitstream, String sytle, String rt, boolean frontback) {
        PingBackHelper.send("page_send", "channelID", channelID, "albumID", albumID, "bitstream", bitstream, "sytle", sytle, "rt", rt, "frontback", frontback);
    }

    /**
     * Adds "currentRcnt" after the six fields of the previous overload.
     */
    public static void send(String channelID, String albumID, String bitstream, String sytle, String rt, boolean frontback, String currentRcnt) {
        PingBackHelper.send("page_send", "channelID", channelID, "albumID", albumID, "bitstream", bitstream, "sytle", sytle, "rt", rt, "frontback", frontback, "currentRcnt", currentRcnt);
    }

    /**
     * Fifteen parameters, the longest "page_changeStream"; frontback is the only non-String value.
     */
    public static void sendChangeStream(String channelID, String albumID, String bitstream, String sytle, String rt, boolean frontback, String eventID, String playingSource, String buffered, String screenProportions, String mcnt, String rcnt, String rseat, String mseat, String baseCurrentPage) {
        PingBackHelper.send("page_changeStream", "channelID", channelID, "albumID", albumID, "bitstream", bitstream, "sytle", sytle, "rt", rt, "frontback", frontback, "eventID", eventID, "playingSource", playingSource, "buffered", buffered, "screenProportions", screenProportions, "mcnt", mcnt, "rcnt", rcnt, "rseat", rseat, "mseat", mseat, "baseCurrentPage", baseCurrentPage);
    }

    /**
     * Sends a single boxed boolean.
     */
    public static void sendSwitchPlayerEvent(boolean newEvent) {
        PingBackHelper.send("page_switchPlayerEvent", "newEvent", newEvent);
    }

    /**
     * One string field; no login state is read here.
     */
    public static void sendLoginEvent(String baseCurrentPage) {
        PingBackHelper.send("page_loginEvent", "baseCurrentPage", baseCurrentPage);
    }

    /**
     * A four-argument call with a long or int last argument lands here rather than on the
     * four-String send, and "time" is sent as a Long.
     */
    public static void send(String uuid, String str2, String str3, long time) {
        PingBackHelper.send("page_send", "uuid", uuid, "str2", str2, "str3", str3, "time", time);
    }

    /**
     * Extends the uuid overload with seven more string fields, among them one keyed "f".
     */
    public static void send(String uuid, String str2, String str3, long time, String str4, String epg, String timeIp, String canary, String classicVideo, String f, String str5) {
        PingBackHelper.send("page_send", "uuid", uuid, "str2", str2, "str3", str3, "time", time, "str4", str4, "epg", epg, "timeIp", timeIp, "canary", canary, "classicVideo", classicVideo, "f", f, "str5", str5);
    }

    /**
     * Takes a raw List, so any element type compiles; the list is passed whole as one value.
     * Differs from sendListRecord only by lacking "tag".
     */
    public static void sendListRecordShort(List list, String arg2, String keyword, String source, long time, int index, int count, String extra) {
        PingBackHelper.send("page_listRecordShort", "list", list, "arg2", arg2, "keyword", keyword, "source", source, "time", time, "index", index, "count", count, "extra", extra);
    }

    /**
     * Sends one boxed int under "channelId".
     */
    public static void sendChannelId(int channelId) {
        PingBackHelper.send("page_channelId", "channelId", channelId);
    }

    /**
     * Sends one boxed int under "subId".
     */
    public static void sendSubId(int subId) {
        PingBackHelper.send("page_subId", "subId", subId);
    }

    /**
     * The key and value go under fixed field names "key" and "value", so the caller's key is data,
     * not a field name.
     */
    public static void sendNamedValue(String key, int value) {
        PingBackHelper.send("page_namedValue", "key", key, "value", value);
    }

    /**
     * Album show with title, source and index; the five-argument sendAlbumShowFull adds tag.
     */
    public static void sendAlbumShow(Album album, String title, String source, int index) {
        PingBackHelper.send("page_albumShow", "album", album, "title", title, "source", source, "index", index);
    }

    /**
     * Same as sendListRecordShort, with "tag" inserted between time and index.
     */
    public static void sendListRecord(List list, String arg2, String keyword, String source, long time, String tag, int index, int count, String extra) {
        PingBackHelper.send("page_listRecord", "list", list, "arg2", arg2, "keyword", keyword, "source", source, "time", time, "tag", tag, "index", index, "count", count, "extra", extra);
    }

    /**
     * Two Albums are sent under "first" and "second" next to a name and index.
     */
    public static void sendAlbumPair(String name, int index, Album first, Album second) {
        PingBackHelper.send("page_albumPair", "name", name, "index", index, "first", first, "second", second);
    }

    /**
     * The fullest album-show form; field order is album, title, source, tag, index.
     */
    public static void sendAlbumShowFull(Album album, String title, String source, String tag, int index) {
        PingBackHelper.send("page_albumShowFull", "album", album, "title", title, "source", source, "tag", tag, "index", index);
    }

    /**
     * Sends one boxed int under "pageId".
     */
    public static void sendPageId(int pageId) {
        PingBackHelper.send("page_pageId", "pageId", pageId);
    }

    /**
     * Sends one boxed int under "eventId".
     */
    public static void sendEventId(int eventId) {
        PingBackHelper.send("page_eventId", "eventId", eventId);
    }

    /**
     * Mixes an int pageId with two string fields.
     */
    public static void sendIdWithValues(int pageId, String arg2, String value) {
        PingBackHelper.send("page_idWithValues", "pageId", pageId, "arg2", arg2, "value", value);
    }

    /**
     * Same keys as sendCustom; only the event name separates the two.
     */
    public static void sendStringPair(String key, String value) {
        PingBackHelper.send("page_stringPair", "key", key, "value", value);
    }

    /**
     * Sends one boxed int under "playId".
     */
    public static void sendPlayId(int playId) {
        PingBackHelper.send("page_playId", "playId", playId);
    }

    /**
     * Album click with tag but no index; sendAlbumClickFull adds the index.
     */
    public static void sendAlbumClickWithTag(Album album, String title, String source, String tag) {
        PingBackHelper.send("page_albumClickWithTag", "album", album, "title", title, "source", source, "tag", tag);
    }

    /**
     * Album event with tag; the five-argument sendAlbumEventFull adds index.
     */
    public static void sendAlbumEventWithTag(Album album, String title, String source, String tag) {
        PingBackHelper.send("page_albumEventWithTag", "album", album, "title", title, "source", source, "tag", tag);
    }

    /**
     * The shortest album event: album, title and source.
     */
    public static void sendAlbumEvent(Album album, String title, String source) {
        PingBackHelper.send("page_albumEvent", "album", album, "title", title, "source", source);
    }

    /**
     * Sends one boxed int under "code".
     */
    public static void sendCode(int code) {
        PingBackHelper.send("page_code", "code", code);
    }

    /**
     * Album event with every optional field: tag, then index.
     */
    public static void sendAlbumEventFull(Album album, String title, String source, String tag, int index) {
        PingBackHelper.send("page_albumEventFull", "album", album, "title", title, "source", source, "tag", tag, "index", index);
    }

    /**
     * Sends one boxed int under "recordId".
     */
    public static void sendRecordId(int recordId) {
        PingBackHelper.send("page_recordId", "recordId", recordId);
    }

    /**
     * Eight fields, with index and count as Integer and time as Long.
     */
    public static void sendPlayRecord(String pageType, String pageName, int index, String channel, String tag, int count, long time, String extra) {
        PingBackHelper.send("page_playRecord", "pageType", pageType, "pageName", pageName, "index", index, "channel", channel, "tag", tag, "count", count, "time", time, "extra", extra);
    }

    /**
     * Album event with index but no tag.
     */
    public static void sendAlbumEventWithIndex(Album album, String title, String source, int index) {
        PingBackHelper.send("page_albumEventWithIndex", "album", album, "title", title, "source", source, "index", index);
    }

    /**
     * The base album click: album, title and source only.
     */
    public static void sendAlbumClick(Album album, String title, String source) {
        PingBackHelper.send("page_albumClick", "album", album, "title", title, "source", source);
    }

    /**
     * Sends one boxed int under "tabId".
     */
    public static void sendTabId(int tabId) {
        PingBackHelper.send("page_tabId", "tabId", tabId);
    }

    /**
     * Two boxed ints, under "first" and "second".
     */
    public static void sendIdPair(int first, int second) {
        PingBackHelper.send("page_idPair", "first", first, "second", second);
    }

    /**
     * Same key/value shape as sendStringPair, sent under "page_custom".
     */
    public static void sendCustom(String key, String value) {
        PingBackHelper.send("page_custom", "key", key, "value", value);
    }

    /**
     * Carries no fields, only the event name.
     */
    public static void sendPending() {
        PingBackHelper.send("page_pending");
    }
}
