package com.velreren.tvapi.vrs.result;

import com.velreren.tvapi.tv2.model.Album;
import com.velreren.tvapi.vrs.model.Theme;
import com.velreren.video.api.ApiResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Recommendations: to = 1 gives one page of albums (videos), to = 2 gives themes whose entities
 * name albums in videos. attribute carries the statistics ids.
 */
public class ApiResultRecommendListQipu extends ApiResult {
    public int to;
    public Attribute attribute;
    public List<Theme> themes;
    public List<Album> videos;

    public static class Attribute {
        public String area;
        public String bucket;
        public String eventId;
    }

    /** The videos by tvQid, in reply order. */
    public Map<String, Album> getALbumMap() {
        Map<String, Album> map = new LinkedHashMap<>();
        if (videos != null) {
            for (Album a : videos) {
                map.put(a.tvQid, a);
            }
        }
        return map;
    }

    public List<Album> getAlbumList() {
        return videos;
    }
}
