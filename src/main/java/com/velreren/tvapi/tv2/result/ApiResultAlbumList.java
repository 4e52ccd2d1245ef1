package com.velreren.tvapi.tv2.result;

import com.velreren.tvapi.tv2.model.Album;
import com.velreren.tvapi.tv2.model.AlbumList;
import com.velreren.video.api.ApiResult;

import java.util.List;

/** A page of albums: data, the total count and the search count (docs). */
public class ApiResultAlbumList extends ApiResult {
    public int total;
    public String docs;
    public List<Album> data;

    public ApiResultAlbumList() {
    }

    public ApiResultAlbumList(AlbumList list) {
        code = "A00000";
        data = list;
        total = list.size();
    }

    public List<Album> getAlbumList() {
        return data;
    }
}
