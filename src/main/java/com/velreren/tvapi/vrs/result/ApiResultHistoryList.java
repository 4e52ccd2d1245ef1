package com.velreren.tvapi.vrs.result;

import com.velreren.tvapi.tv2.model.Album;
import com.velreren.video.api.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** The anonymous play history. */
public class ApiResultHistoryList extends ApiResult {
    public List<Album> data;

    public List<Album> getAlbumList() {
        return data == null ? new ArrayList<Album>() : data;
    }
}
