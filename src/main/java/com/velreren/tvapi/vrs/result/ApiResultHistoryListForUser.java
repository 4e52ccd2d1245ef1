package com.velreren.tvapi.vrs.result;

import com.velreren.tvapi.tv2.model.Album;
import com.velreren.video.api.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** A page of a user's play history and the history's total. */
public class ApiResultHistoryListForUser extends ApiResult {
    public Data data;

    public static class Data {
        public int total;
        public List<Album> records;
    }

    public List<Album> getAlbumList() {
        return data == null || data.records == null ? new ArrayList<Album>() : data.records;
    }
}
