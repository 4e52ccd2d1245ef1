package com.velreren.tvapi.vrs;

import com.velreren.tvapi.tv2.TVApiProcessor;
import com.velreren.tvapi.vrs.result.ApiResultChannelLabels;
import com.velreren.tvapi.vrs.result.ApiResultM3u8;
import com.velreren.tvapi.vrs.result.ApiResultPlayListQipu;
import com.velreren.tvapi.vrs.result.ApiResultRecommendListQipu;

/** The VRS (video resource) requests. */
public final class VrsHelper {
    static final String HOST = "http://vrs.tvapi.example";

    /** Labels of a channel: channel id, label kind, live flag. */
    public static final TVApiProcessor<ApiResultChannelLabels> channelLabelsFilter = new TVApiProcessor<>("channelLabelsFilter", 11,
            HOST + "/vrs/channelLabels?channelId=%s&kind=%s&live=%s", ApiResultChannelLabels.class, false, true);
    /** Items of a resource: resource id, live flag, session version. */
    public static final TVApiProcessor<ApiResultChannelLabels> channelLabelsLive = new TVApiProcessor<>("channelLabelsLive", 12,
            HOST + "/vrs/resource?resourceId=%s&live=%s&session=%s", ApiResultChannelLabels.class, false, true);
    /** One page of a collection: collection id, page, page size, live flag. */
    public static final TVApiProcessor<ApiResultPlayListQipu> playListQipuPage = new TVApiProcessor<>("playListQipuPage", 13,
            HOST + "/vrs/playList?id=%s&page=%s&size=%s&live=%s", ApiResultPlayListQipu.class, false, true);
    /** The user's recommended themes: qyid, uid, page size, init flag. */
    public static final TVApiProcessor<ApiResultRecommendListQipu> recommendThemes = new TVApiProcessor<>("recommendThemes", 14,
            HOST + "/vrs/recommendThemes?qyid=%s&uid=%s&size=%s&init=%s", ApiResultRecommendListQipu.class, false, true);
    /** Albums of several themes: comma-separated theme ids. */
    public static final TVApiProcessor<ApiResultRecommendListQipu> multiRecommendThemeInfos = new TVApiProcessor<>("multiRecommendThemeInfos", 15,
            HOST + "/vrs/themeInfos?themeIds=%s", ApiResultRecommendListQipu.class, false, true);
    /** Play addresses of a video: tv id, vid, uuid, cookie. */
    public static final TVApiProcessor<ApiResultM3u8> m3u8 = new TVApiProcessor<>("m3u8", 16,
            HOST + "/vrs/m3u8?tvId=%s&vid=%s&uuid=%s&cookie=%s", ApiResultM3u8.class, false, true);

    private VrsHelper() {
    }
}
