package com.velreren.albumprovider.base;

import com.velreren.tvapi.tv2.model.Album;
import com.velreren.video.api.ApiException;

import java.util.List;
import java.util.Map;

/** Receives albums grouped by tag id, or the failure. */
public interface IAlbumSetCallback {
    void onSuccess(int code, Map<String, List<Album>> tagAlbums);

    void onFailure(int code, ApiException exception);
}
